/**
 * Drains two shared queues of idSaveImage entries on a background thread, saving at most one
 * sub-image and one main image per pass until both are empty, and updates
 * UpdateImageScreen.progress for main images.
 */
public final class SaveImageRMS implements Runnable {
	public static MyVector pendingSaves = new MyVector((byte) 0);
	public static MyVector vecSaveImage = new MyVector((byte) 0);

	@Override
	public final void run() {
		while (pendingSaves.size() > 0 || vecSaveImage.size() > 0) {
			try {
				if (pendingSaves.size() > 0) {
					idSaveImage val = (idSaveImage) pendingSaves.elementAt(0);
					ObjectData.saveSubImage(val.data);
					// The head is removed only after a successful save, so a failing entry is
					// retried on the next pass.
					pendingSaves.removeElementAt(0);
				}
				if (vecSaveImage.size() > 0) {
					try {
						// Progress counts the images already saved, e.g. total 20 with 5 still
						// queued gives 15.
						UpdateImageScreen.progress = UpdateImageScreen.total - vecSaveImage.size();
						idSaveImage val = (idSaveImage) vecSaveImage.elementAt(0);
						ObjectData.saveMainImage(val.data, val.name);
						Thread.sleep(5L);
					} catch (Exception e) {
					}
					vecSaveImage.removeElementAt(0);
				}
			} catch (Exception e) {
			}
		}
	}

	public final void start() {
		new Thread(this).start();
	}
}
