/*
 * Contract for any object that accepts a presenter of type T.
 */
package app.mvp;

public interface PresenterOwner<T> {
    void setPresenter(T presenter);
}
