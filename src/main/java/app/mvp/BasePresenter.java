package app.mvp;

/**
 * Marks the presenter that a screen's contract hands to its views.
 */
public interface BasePresenter {
}
