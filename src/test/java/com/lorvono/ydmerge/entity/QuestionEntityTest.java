/*
 * Checks how QuestionEntity splits its option text on "#option#" and labels the pieces A, B, C in
 * order.
 */
package com.lorvono.ydmerge.entity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionEntityTest {

    @Test
    public void optionsAreLabelledInOrderAndEmptyTextIsNotSplit() {
        QuestionEntity question = new QuestionEntity();
        // An empty string gives no options at all, not one empty option.
        question.setOptions("");
        assertEquals(0, question.getOptionList().size());

        // The leading separator yields an empty first piece, so "", "x" and "y" become options A,
        // B and C.
        question.setOptions("#option#x#option#y");
        assertEquals(3, question.getOptionList().size());
        assertEquals("A", question.getOptionList().get(0).getOptionChar());
        assertEquals("", question.getOptionList().get(0).getOptionContent());
        assertEquals("C", question.getOptionList().get(2).getOptionChar());
        assertEquals("y", question.getOptionList().get(2).getOptionContent());
    }
}
