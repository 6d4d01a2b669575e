package listeners;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * Notified with the record the user selected; the record is never null.
 */
public interface RecordCallback {
    void onRecordSelected(@NonNull RefreshLayout record);
}
