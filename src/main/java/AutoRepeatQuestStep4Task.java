/*
 * Runs once on its own timer to start the walk stage, then cancels that timer.
 */
import java.util.Timer;
import java.util.TimerTask;

final class AutoRepeatQuestStep4Task extends TimerTask {
	private final Timer timer;

	AutoRepeatQuestStep4Task(Timer t) {
		this.timer = t;
	}

	@Override
	public final void run() {
		AutoRepeatQuest.advanceWalk();
		this.timer.cancel();
	}
}
