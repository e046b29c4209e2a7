package app.util;

/**
 * Runs the given Runnable in the background.
 */
final class RunnableTask extends Tracking<Void, Void, Void, Void> {

    final Runnable runnable;

	RunnableTask(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	protected Void doInBackground(Void... ps) {
		runnable.run();
		return null;
	}

}
