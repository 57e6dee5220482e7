/**
 * Saved equipment set: init stores the ids in the eight equip slots and makes this set the active
 * entry of Player.vecUniform, takeOff sends a use request with argument 3 for each stored id found
 * as a typeObject 3 inventory item, and refreshItemStates tags inventory and equipped items with
 * the type of the set holding them, 2 when an item matches more than once, or -1.
 */
public final class Uniform {

	/**
	 * Index into Language.uniformNames and the value copied into uniformMark; -1 until init.
	 */
	public byte type = -1;

	public byte active;

	public short[] itemIds;

	public final void init(byte b) {

		type = b;
		// Equip slots are keyed by the strings "0" to "7"; an empty slot is stored as -1.
		itemIds = new short[8];
		for (int i = 0; i < itemIds.length; i++) {
			MainItem it = (MainItem) GameScreen.player.equips
					.get(String.valueOf(i));
			if (it != null) {
				itemIds[i] = it.id;
			} else {
				itemIds[i] = -1;
			}
		}

		// Every uniform in Player.vecUniform is cleared before this one is set to 1.
		for (int i = 0; i < Player.vecUniform.size(); i++) {
			Uniform un = (Uniform) Player.vecUniform.elementAt(i);
			un.active = 0;
		}
		this.active = 1;
		Interface_Game.addInfoPlayerNormal(
				new StringBuffer().append(Language.uniformNames[type]).append(
						Language.uniformSaved).toString(), mFont.tahoma_7_black);
	}

	public final void takeOff() {
		for (int i = 0; i < itemIds.length; i++) {
			// Empty slots are skipped; the search stops at the first matching inventory item, so
			// each id sends one request at most.
			if (itemIds[i] < 0)
				continue;

			boolean isContinue = false;
			for (int j = 0; j < Player.vecInventory.size(); j++) {
				if (isContinue)
					break;

				MainItem checkItem = (MainItem) Player.vecInventory
						.elementAt(j);
				if (checkItem.typeObject == 3) {
					if (checkItem.id == itemIds[i]) {
						GlobalService.gI().useItem(itemIds[i], (byte) 3);
						isContinue = true;
					}
				}
			}

		}
		// Unlike init, other uniforms keep their active flags here.
		this.active = 1;
		Interface_Game.addInfoPlayerNormal(
				new StringBuffer().append(Language.uniformNames[type]).append(
						Language.uniformEquipped).toString(), mFont.tahoma_7_black);
	}

	public static void refreshItemStates(boolean isClear) {

		// With no uniforms and no clear request, existing marks are left untouched; isClear resets
		// every mark to -1 without matching.
		if (Player.vecUniform.size() == 0 && !isClear) {
			return;
		}

		for (int i = 0; i < Player.vecInventory.size(); i++) {
			MainItem it = (MainItem) Player.vecInventory.elementAt(i);
			it.uniformMark = -1;
			if (isClear)
				continue;
			if (it.typeObject == 3) {

				for (int u = 0; u < Player.vecUniform.size(); u++) {
					Uniform un = (Uniform) Player.vecUniform
							.elementAt(u);
					for (int j = 0; j < un.itemIds.length; j++) {
						if (it.id == un.itemIds[j]) {

							if (it.uniformMark == -1) {
								it.uniformMark = un.type;
							} else {
								it.uniformMark = 2;
							}
						}
					}
				}
			}
		}

		// Equipped items follow the same marking rules as inventory items.
		for (int i = 0; i < 8; i++) {
			MainItem it = (MainItem) GameScreen.player.equips
					.get(String.valueOf(i));
			if (it != null) {
				it.uniformMark = -1;
				if (isClear)
					continue;
				if (it.typeObject == 3) {
					for (int u = 0; u < Player.vecUniform.size(); u++) {
						Uniform un = (Uniform) Player.vecUniform
								.elementAt(u);
						for (int j = 0; j < un.itemIds.length; j++) {
							if (it.id == un.itemIds[j]) {
								if (it.uniformMark == -1) {
									it.uniformMark = un.type;
								} else {
									it.uniformMark = 2;
								}
							}
						}
					}
				}
			}
		}
	}
}
