/*
 * Runs once on its own timer to submit the accepted quest, then cancels that timer.
 */
import java.util.Timer;
import java.util.TimerTask;

final class AutoRepeatQuestStep2Task extends TimerTask {
	private final Timer timer;

	AutoRepeatQuestStep2Task(Timer t) {
		this.timer = t;
	}

	@Override
	public final void run() {
		AutoRepeatQuest.submitQuest();
		this.timer.cancel();
	}
}
