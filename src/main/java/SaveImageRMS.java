public final class SaveImageRMS implements Runnable {
	public static MyVector pendingSaves = new MyVector((byte) 0);
	public static MyVector pendingUpdates = new MyVector((byte) 0);

	@Override
	public final void run() {
		// Drains both queues one element per pass. progress counts done updates, e.g. total 10
		// with 3 left gives 7. An update is removed even if saving it throws.
		while (pendingSaves.size() > 0 || pendingUpdates.size() > 0) {
			try {
				if (pendingSaves.size() > 0) {
					idSaveImage val = (idSaveImage) pendingSaves.elementAt(0);
					ObjectData.save(val.id);
					pendingSaves.removeElementAt(0);
				}
				if (pendingUpdates.size() > 0) {
					try {
						UpdateImageScreen.progress = UpdateImageScreen.total - pendingUpdates.size();
						idSaveImage val = (idSaveImage) pendingUpdates.elementAt(0);
						ObjectData.saveWithData(val.id, val.data);
						Thread.sleep(5L);
					} catch (Exception e) {
					}
					pendingUpdates.removeElementAt(0);
				}
			} catch (Exception e) {
			}
		}
	}

	public final void start() {
		new Thread(this).start();
	}
}
