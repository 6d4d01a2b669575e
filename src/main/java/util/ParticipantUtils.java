package util;

public class ParticipantUtils {

    /**
     * One result, delivered once, on whatever thread produced it.
     */
    public interface Callback<T> {
        void onResult(T result);
    }
}
