/*
 * Tests the address edit form against the stub backend with a stored nickname and mobile, which
 * prefill the receiver fields. One test adds an address through the region picker and checks what
 * the stub stored. Another walks each validation message in turn and confirms nothing is saved.
 * The last edits an existing address in order mode and confirms the use-this-address prompt.
 */
package com.lorvono.ydmerge.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.entity.AddressEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;
import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CompileAddressActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.signIn("13800000002");
        // These preferences are what the form prefills into its name and phone fields.
        SpUtils.put(RuntimeEnvironment.getApplication(), "nickName", "小李");
        SpUtils.put(RuntimeEnvironment.getApplication(), "userMobile", "13800000002");
    }

    static CompileAddressActivity open(boolean isOrder, AddressEntity entity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompileAddressActivity.class)
                .putExtra("isOrder", isOrder).putExtra("entity", entity);
        // isOrder and entity come from the caller. A null entity means a new address.
        return Robolectric.buildActivity(CompileAddressActivity.class, intent).setup().get();
    }

    /** Opens the region picker, turns its wheels to the given rows and confirms. */
    static void pickRegion(CompileAddressActivity a, int province, int city, int area) {
        // Opens the picker through the city row. setSelectOptions then sets the wheels by index,
        // and the confirm button is found by its text because the dialog's layout ids are not used
        // here.
        a.cityLayout.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        a.optionsPicker.setSelectOptions(province, city, area);
        TextView ok = find(picker.getWindow().getDecorView(), "确定");
        ok.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. Returns null
     * when no view matches.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addAnAddressWithTheRegionPicker() {
        CompileAddressActivity a = open(false, null);
        assertEquals("小李", a.userName.getText().toString());
        assertEquals("13800000002", a.userPhone.getText().toString());

        pickRegion(a, 4, 1, 1); // 广东省 深圳市 南山区
        assertEquals("广东省-深圳市-南山区", a.cityText.getText().toString());
        a.addressEdit.setText("科技园 8 栋");
        a.defaultCheck.setChecked(true);
        a.saveButton.performClick();
        // Saving is asynchronous, and the screen finishes only after the server replies.
        Backend.await(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result entity's id keys into the stub's address map. The picker's city and area ids
        // are stored with it, and isFirst is 1 because the default box was checked.
        AddressEntity saved = (AddressEntity) shadowOf(a).getResultIntent().getSerializableExtra("entity");
        StubState.Address stored = Backend.state().addresses.get(saved.getId());
        assertEquals("3", stored.userId);
        assertEquals("440300", stored.cityId);
        assertEquals("440305", stored.areaId);
        assertEquals("广东省", stored.provinceName);
        assertEquals(1, stored.isFirst);
    }

    @Test
    public void theFormIsCheckedBeforeSaving() {
        CompileAddressActivity a = open(false, null);
        // Checks run in a fixed order: name, an 11-digit phone, region, then detail address. Only
        // the first failing check's toast appears, so each step fixes one field before the next
        // click.
        a.userName.setText("");
        a.saveButton.performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        a.userName.setText("小李");
        a.userPhone.setText("1380000");
        a.saveButton.performClick();
        assertEquals("手机号为11位,请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        a.userPhone.setText("13800000002");
        a.saveButton.performClick();
        assertEquals("请选择您所在的省市县", ShadowToast.getTextOfLatestToast());
        pickRegion(a, 4, 2, 0); // 广东省 东莞市: a city without areas
        assertEquals("广东省-东莞市", a.cityText.getText().toString());
        // A city without areas leaves areaId "0" and the region check passes. The next complaint
        // is the missing detail address.
        assertEquals("0", a.areaId);
        a.saveButton.performClick();
        assertEquals("请填写收货人详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Nothing was stored for user "3", so no failing click reached the server.
        assertTrue(Backend.state().addresses.values().stream().noneMatch(x -> x.userId.equals("3")));
    }

    @Test
    public void editingFromAnOrderAsksToUseTheAddress() {
        // Re-signing overrides setUp's user, so the edit targets an address this user owns.
        Backend.signIn("13800000000");
        AddressEntity mine = new AddressEntity();
        mine.setId("1");
        mine.setReceiver("演示用户");
        mine.setMobile("13800000000");
        mine.setProvinceId("110000");
        mine.setProvinceName("北京市");
        mine.setCityId("110100");
        mine.setCityName("北京市");
        mine.setAreaId("110108");
        mine.setAreaName("海淀区");
        mine.setAddress("中关村大街 1 号");
        mine.setIsFirst(1);
        CompileAddressActivity a = open(true, mine);
        // The existing entity prefills the region text, joined with '-', and the default checkbox.
        assertEquals("北京市-北京市-海淀区", a.cityText.getText().toString());
        assertTrue(a.defaultCheck.isChecked());
        a.addressEdit.setText("中关村大街 2 号");

        a.saveButton.performClick();
        // In order mode, save asks whether to use this address. Confirming finishes with isAddress
        // true, and the stub holds the new detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Backend.await(a::isFinishing);
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isAddress", false));
        assertEquals("中关村大街 2 号", Backend.state().addresses.get("1").address);
    }
}
