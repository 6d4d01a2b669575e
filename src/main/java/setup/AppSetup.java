package setup;

/**
 * App-wide set-up step run once from MyApplication.onCreate, after the image loader and before
 * the Polyv SDK. Nothing the app calls needs more from it yet, so it does no work of its own.
 */
public class AppSetup {

    public static void init() {
    }
}
