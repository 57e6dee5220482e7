/*
 * Timer task that runs AutoRepeatQuest.finishWalk once, then cancels its own Timer.
 */
import java.util.Timer;
import java.util.TimerTask;

final class AutoQuestTimerTask5 extends TimerTask {

	private final Timer timer;

	AutoQuestTimerTask5(Timer timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		AutoRepeatQuest.finishWalk();
		timer.cancel();
	}

}
