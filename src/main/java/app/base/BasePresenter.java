package app.base;

/**
 * MVP 基类 presenter: holds the attached view between attachView and detachView.
 * The order presenters read the view as {@code mView}, the account and exam presenters as
 * {@code view}; both fields hold the same object.
 */
public abstract class BasePresenter<V extends BaseView> {

    public V mView;
    public V view;

    public void attachView(V view) {
        this.mView = view;
        this.view = view;
    }

    public void detachView() {
        this.mView = null;
        this.view = null;
    }
}
