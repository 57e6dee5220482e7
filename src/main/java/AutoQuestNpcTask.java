/*
 * Timer task that runs AutoRepeatQuest.acceptQuest once, then cancels its own Timer.
 */
import java.util.Timer;
import java.util.TimerTask;

final class AutoQuestNpcTask extends TimerTask {

	private final Timer timer;

	AutoQuestNpcTask(Timer timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		AutoRepeatQuest.acceptQuest();
		timer.cancel();
	}

}
