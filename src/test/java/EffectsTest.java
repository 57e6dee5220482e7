import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.regex.*;

import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Every type of Effect_End and Effect_Skill (the case labels of its init and update switches),
 * created on the map as the game creates it, from the local player onto a monster, runs update and
 * paint until it is finished, without an exception. Once on the map the game loop is stopped, so
 * that this test alone ticks the clocks and drives the map's effects.
 */
class EffectsTest {
	static final String ENDLESS = "Effect_End 95"; // rain of paint(g, x, y): its owner drops it
	static MainObject target;
	static mGraphics g = new mGraphics();

	@BeforeAll
	static void enterMap() throws Exception {
		Emulator.startWithServer();
		Emulator.tap(44, 260);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof CreateChar_Screen, 8000));
		Emulator.typeIn(120, 280, "Hero");
		Emulator.tap(30, 306);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof ListChar_Screen, 5000));
		Emulator.tap(120, 250);
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen && LoadMapScreen.isNextMap, 15000));
		Emulator.sleep(1000);
		java.lang.reflect.Field running = MotherCanvas.class.getDeclaredField("running");
		running.setAccessible(true);
		running.set(null, false);
		Emulator.sleep(500);
		target = MainMonster.getInstance().createMonster((short) 50, 452, 262, (short) 0);
		assertNotNull(target, "monster template 0 from the server");
		GameScreen.vecPlayers.addElement(target);
		g.graphics = Image.createImage(240, 320).getGraphics();
		// The stand-in server answers each image request with a 32x32 blank, smaller than the
		// frames the effects cut from real art: the effect image tables get one large blank.
		mImage blank = new mImage();
		blank.image = Image.createImage(1024, 1024);
		blank.loadSize();
		for (int id = 0; id < 2000; id++) {
			MainImage art = new MainImage();
			art.image = blank;
			(id < 1000 ? ObjectData.imgMap17 : ObjectData.imgMap18).put(String.valueOf(id % 1000), art);
		}
	}

	/** The case labels of the type switch (top level) of each named method. */
	static List<Integer> types(String file, String... methods) throws Exception {
		String src = new String(Files.readAllBytes(Paths.get("src/main/java", file)), "UTF-8");
		List<Integer> types = new ArrayList<>();
		for (String method : methods) {
			int start = src.indexOf(method);
			String body = src.substring(start, src.indexOf("\n    }\n", start));
			Matcher first = Pattern.compile("\n( +)case ").matcher(body);
			assertTrue(first.find(), method + " has its cases");
			Matcher m = Pattern.compile("\n" + first.group(1) + "case (-?\\d+):").matcher(body);
			while (m.find()) {
				types.remove(Integer.valueOf(m.group(1)));
				types.add(Integer.valueOf(m.group(1)));
			}
		}
		return types;
	}

	/**
	 * Creates the effect (its constructor may add others to the map first) and runs the map's
	 * effects until it is finished; returns the fault or null. The emulator's graphics print and
	 * swallow their exceptions, so a trace on System.err through an effect is a fault too.
	 */
	static String run(String what, Callable<MainEffect> creator) {
		GameScreen.vecEffect.removeAllElements();
		for (MainObject o : new MainObject[] { GameScreen.player, target }) { // effects push and pull them
			o.x = o.toX = o == target ? 452 : 372;
			o.y = o.toY = o == target ? 262 : 252;
			o.Action = 0;
		}
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			MainEffect eff = creator.call();
			GameScreen.vecEffect.removeElement(eff);
			GameScreen.vecEffect.addElement(eff);
			for (int tick = 0; tick < (what.startsWith(ENDLESS) ? 100 : 1200) && !eff.finished; tick++) {
				if (tick > 100) {
					Emulator.sleep(10); // 1998/1999 time their pulses by the wall clock
				}
				GameCanvas.frameIndex = ++GameCanvas.gameTick / 4;
				GameCanvas.toggleFrame = GameCanvas.frameIndex % 2;
				GameCanvas.timeNow += 50;
				for (int i = 0; i < GameScreen.vecEffect.size(); i++) {
					MainEffect e = (MainEffect) GameScreen.vecEffect.elementAt(i);
					e.update();
					if (e.finished) {
						GameScreen.vecEffect.removeElementAt(i--);
					}
				}
				for (int i = 0; i < GameScreen.vecEffect.size(); i++) {
					MainEffect e = (MainEffect) GameScreen.vecEffect.elementAt(i);
					e.paint(g);
					e.paint(g, 0, 0);
				}
			}
			String[] lines = printed.toString().split("\n");
			for (int i = 1; i < lines.length; i++) {
				if (lines[i].contains("at Effect_") || lines[i].contains("at MainEffect")) {
					return what + ": " + lines[0].trim() + " " + lines[i - 1].trim() + " < " + lines[i].trim();
				}
			}
			return eff.finished || what.startsWith(ENDLESS) ? null : what + " never finished";
		} catch (Throwable t) {
			return what + ": " + t + " at " + Arrays.toString(Arrays.copyOf(t.getStackTrace(), 2));
		} finally {
			System.setErr(err);
			GameScreen.vecEffect.removeAllElements();
		}
	}

	static void report(List<String> faults) {
		faults.removeIf(Objects::isNull);
		assertTrue(faults.isEmpty(), faults.size() + " faults:\n" + String.join("\n", faults));
	}

	@Test
	void effectEndTypes() throws Exception {
		Player p = GameScreen.player;
		List<String> faults = new ArrayList<>();
		for (int type : types("Effect_End.java", "private void initByType()", "public final void update()")) {
			for (int kind = 0; kind < 2; kind++) { // kind picks the art; types with variants have 0 and 1
				int k = kind; // delay 5: ms, tenths or seconds, by type
				faults.add(run("Effect_End " + type + "/" + kind, () -> {
					GameScreen.addEffectEnd_ObjTo((short) type, k, p.x, p.y - 20, target.ID, (byte) target.typeObject, (byte) p.Dir, p, 5);
					return (MainEffect) GameScreen.vecEffect.elementAt(GameScreen.vecEffect.size() - 1);
				}));
			}
		}
		report(faults);
	}

	@Test
	void effectSkillTypes() throws Exception {
		List<Integer> types = types("Effect_Skill.java", "public boolean CreateEffectSkill()", "public final void update()");
		types.removeAll(Arrays.asList(233, 401, 961)); // empty update and paint cases, no init case
		List<String> faults = new ArrayList<>();
		for (int type : types) {
			MyVector targets = new MyVector();
			targets.addElement(new Object_Effect_Skill(target.ID, (byte) target.typeObject));
			faults.add(run("Effect_Skill " + type, () -> new Effect_Skill(type, GameScreen.player, targets)));
		}
		report(faults);
	}

	/** The orbit skills (224 and 501) fire their shots from beside the caster at the monster. */
	@Test
	void orbitShotsFlyAtTheMonster() throws Exception {
		java.lang.reflect.Field shots = Effect_Skill.class.getDeclaredField("VecEff");
		shots.setAccessible(true);
		for (int type : new int[] { 224, 501 }) {
			GameScreen.player.x = 372;
			GameScreen.player.y = 252;
			target.x = 452;
			target.y = 262;
			MyVector targets = new MyVector();
			targets.addElement(new Object_Effect_Skill(target.ID, (byte) target.typeObject));
			Effect_Skill eff = new Effect_Skill(type, GameScreen.player, targets);
			MyVector fired = (MyVector) shots.get(eff);
			for (int tick = 0; tick < 10 && fired.size() == 0; tick++) {
				eff.update();
			}
			Point_Focus shot = (Point_Focus) fired.elementAt(0);
			int before = MainObject.getDistance(target.x - shot.x, target.y - target.hOne / 2 - shot.y);
			shot.update();
			assertTrue(MainObject.getDistance(target.x - shot.x, target.y - target.hOne / 2 - shot.y) < before, type + ": the shot comes nearer the monster");
			GameScreen.vecEffect.removeAllElements();
		}
	}
}
