/*
 * Timer task that runs AutoRepeatQuest.handleDialog once, then cancels its own Timer.
 */
import java.util.Timer;
import java.util.TimerTask;

final class AutoQuestDialogTask extends TimerTask {

	private final Timer timer;

	AutoQuestDialogTask(Timer timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		AutoRepeatQuest.handleDialog();
		timer.cancel();
	}

}
