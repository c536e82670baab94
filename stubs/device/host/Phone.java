/*
 * Drives the game on Robolectric as a device would. launch builds AndroidLauncher and then feeds
 * libGDX's graphics the surface calls by hand. Every input helper turns a named actor or a stage
 * point into Android MotionEvents sent to the GL view, and follows each event with frame() so the
 * game sees it. Actors are found by walking the stages in input order, first the input processor
 * tree and then Stage fields reached by reflection on the current screen, and only visible actors
 * count. The run test replays a text script of these commands, one per line.
 */
package host;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalnetor.actor.Material;
import com.jalnetor.game.AndroidLauncher;
import com.jalnetor.game.JalneTorGame;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the phone: launches the real AndroidLauncher on Robolectric, plays the GL thread
 * (surface created and changed at 1920x1080, frames on Robolectric's clock), touches the screen
 * and reads it. Run a script with `mvn -q test -Dtest=Phone -Dphone.script=FILE`; tests use the
 * same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static final int WIDTH = 1920, HEIGHT = 1080;
	/** Length of one frame on the fake clock. */
	public static final long FRAME_MS = 20;
	/**
	 * Every GL10 call does nothing here, and glGetString returns the same string whatever is
	 * asked, unlike a real driver.
	 */
	private static final GL10 GL10_STUB = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, m, args) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0 robolectric" : null);

	public ActivityController<AndroidLauncher> controller;

	/**
	 * Starts the app as the launcher icon does and brings up its surface; the game creates. The
	 * game's random numbers start from the same seed on every launch, so a run can be repeated.
	 */
	public static Phone launch() {
		MathUtils.random.setSeed(1);
		Phone phone = new Phone();
		phone.controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		graphics().onSurfaceCreated(GL10_STUB, null);
		graphics().onSurfaceChanged(GL10_STUB, WIDTH, HEIGHT);
		return phone;
	}

	private static AndroidGraphics graphics() {
		return (AndroidGraphics) Gdx.graphics;
	}

	public JalneTorGame game() {
		return (JalneTorGame) Gdx.app.getApplicationListener();
	}

	/**
	 * One frame: the main thread's due work, then the GL thread's frame. Loading is instant on
	 * this phone: whatever the game has queued is loaded before the frame, as a loader thread
	 * far faster than the frame clock would.
	 */
	public void frame() {
		// Time moves only when frame is called, FRAME_MS of looper time per frame, and not on a
		// running clock as on a device.
		ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
		if (JalneTorGame.assetManager != null) {
			JalneTorGame.assetManager.finishLoading();
		}
		graphics().onDrawFrame(GL10_STUB);
	}

	public void waitSeconds(float seconds) {
		for (long t = 0; t < seconds * 1000; t += FRAME_MS) {
			frame();
		}
	}

	/** Frames until the current screen is of the given class, at most the given seconds. */
	public boolean waitForScreen(String screenClass, float seconds) {
		for (long t = 0; t < seconds * 1000; t += FRAME_MS) {
			if (screenName().equals(screenClass)) {
				return true;
			}
			frame();
		}
		return screenName().equals(screenClass);
	}

	public String screenName() {
		return ((Game) game()).getScreen() == null ? "none" : ((Game) game()).getScreen().getClass().getSimpleName();
	}

	private void touch(int action, Vector2 screen) {
		long now = SystemClock.uptimeMillis();
		// Every event uses one pointer, and its down time equals its event time even for MOVE and
		// UP, whereas on a real device down time stays at the moment of the first press.
		MotionEvent event = MotionEvent.obtain(now, now, action, screen.x, screen.y, 0);
		graphics().getView().dispatchTouchEvent(event);
		event.recycle();
	}

	private Vector2 centre(String name) {
		Actor actor = find(name);
		if (actor == null) {
			throw new AssertionError("no visible actor " + name + " on " + screenName());
		}
		return centre(actor);
	}

	private static Vector2 centre(Actor actor) {
		Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return actor.getStage().stageToScreenCoordinates(v);
	}

	public void tap(String name) {
		tapScreen(centre(name));
	}

	/** Taps an actor found by other means, e.g. one of several slots of the same name. */
	public void tap(Actor actor) {
		tapScreen(centre(actor));
	}

	/** A point of the 1920x1080 stage, y up. */
	public void tapAt(float x, float y) {
		tapScreen(screenPoint(x, y));
	}

	/** Taps a point of a stage in that stage's own coordinates (e.g. a place in the world). */
	public void tapStage(Stage stage, float x, float y) {
		tapScreen(stage.stageToScreenCoordinates(new Vector2(x, y)));
	}

	/** Drags between two points of a stage, in its own coordinates. */
	public void dragStage(Stage stage, float x1, float y1, float x2, float y2) {
		drag(stage.stageToScreenCoordinates(new Vector2(x1, y1)), stage.stageToScreenCoordinates(new Vector2(x2, y2)));
	}

	private void tapScreen(Vector2 at) {
		touch(MotionEvent.ACTION_DOWN, at);
		frame();
		touch(MotionEvent.ACTION_UP, at);
		frame();
	}

	/**
	 * Presses an actor for a while. A button keeps looking pressed for a moment of real time after
	 * the finger leaves (scene2d's visual press); the phone waits that moment out, so frames that
	 * follow see the button released, however fast this machine plays them.
	 */
	public void hold(String name, float seconds) {
		Vector2 at = centre(name);
		touch(MotionEvent.ACTION_DOWN, at);
		waitSeconds(seconds);
		touch(MotionEvent.ACTION_UP, at);
		frame();
		try {
			Thread.sleep((long) (ClickListener.visualPressedDuration * 1000) + 10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Presses an actor, pushes it by (dx, dy) stage units and keeps it there, as a thumb on a touchpad. */
	public void steer(String name, float dx, float dy, float seconds) {
		Vector2 a = centre(name);
		Vector2 b = new Vector2(a.x + dx * graphics().getWidth() / WIDTH, a.y - dy * graphics().getHeight() / HEIGHT);
		touch(MotionEvent.ACTION_DOWN, a);
		frame();
		touch(MotionEvent.ACTION_MOVE, b);
		waitSeconds(seconds);
		touch(MotionEvent.ACTION_UP, b);
		frame();
	}

	public void drag(String from, String to) {
		drag(centre(from), centre(to));
	}

	public void drag(Actor from, Actor to) {
		drag(centre(from), centre(to));
	}

	/** Drags an actor to a point of the 1920x1080 stage (y up). */
	public void drag(Actor from, float x, float y) {
		drag(centre(from), screenPoint(x, y));
	}

	/** The screen point (y down) of a point of the 1920x1080 stage (y up). */
	private static Vector2 screenPoint(float x, float y) {
		return new Vector2(x * graphics().getWidth() / WIDTH, (HEIGHT - y) * graphics().getHeight() / HEIGHT);
	}

	private void drag(Vector2 a, Vector2 b) {
		touch(MotionEvent.ACTION_DOWN, a);
		frame();
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, new Vector2(a).lerp(b, i / 10f));
			frame();
		}
		touch(MotionEvent.ACTION_UP, b);
		frame();
	}

	public void keyBack() {
		View view = graphics().getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The stages that take input, the one tried first first, then the screen's own stages. */
	public List<Stage> stages() {
		List<Stage> input = new ArrayList<>();
		collect(Gdx.input.getInputProcessor(), input, 0);
		List<Stage> all = new ArrayList<>();
		for (int i = input.size() - 1; i >= 0; i--) {
			all.add(input.get(i));
		}
		List<Stage> own = new ArrayList<>();
		collect(((Game) game()).getScreen(), own, 1);
		for (Stage stage : own) {
			if (!all.contains(stage)) {
				all.add(stage);
			}
		}
		return all;
	}

	private static void collect(Object o, List<Stage> out, int depth) {
		if (o instanceof Stage) {
			out.add((Stage) o);
		} else if (o instanceof InputMultiplexer) {
			for (Object p : ((InputMultiplexer) o).getProcessors()) {
				collect(p, out, depth);
			}
		} else if (o instanceof Iterable) {
			for (Object p : (Iterable<?>) o) {
				collect(p, out, depth);
			}
		} else if (o != null && depth >= 0) {
			for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
						continue;
					}
					if (Stage.class.isAssignableFrom(f.getType()) || Iterable.class.isAssignableFrom(f.getType())) {
						f.setAccessible(true);
						try {
							collect(f.get(o), out, depth - 1);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
	}

	/**
	 * The visible actor of that name (or, for an actor with no name, of that class), looked for in
	 * the order the stages take input.
	 */
	public Actor find(String name) {
		for (Stage stage : stages()) {
			Actor actor = find(stage.getRoot(), name);
			if (actor != null) {
				return actor;
			}
		}
		return null;
	}

	private static Actor find(Actor actor, String name) {
		if (!actor.isVisible()) {
			return null;
		}
		if (name.equals(actor.getName()) || actor.getName() == null && name.equals(actor.getClass().getSimpleName())) {
			return actor;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = find(child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** What a person reads off the screen. */
	public String screen() {
		StringBuilder out = new StringBuilder("screen: " + screenName() + "\n");
		for (Stage stage : stages()) {
			for (Actor actor : stage.getActors()) {
				describe(actor, 1, out);
			}
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			out.append("toast: ").append(toast).append('\n');
		}
		NotificationManager nm = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
			out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
					.append(" / ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		}
		return out.toString();
	}

	private static void describe(Actor actor, int depth, StringBuilder out) {
		if (!actor.isVisible()) {
			return;
		}
		Vector2 at = actor.localToStageCoordinates(new Vector2());
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
		out.append(actor.getName()).append(' ').append(actor.getClass().getSimpleName())
				.append(String.format(" [%.0f,%.0f %.0fx%.0f]", at.x, at.y, actor.getWidth(), actor.getHeight()));
		if (actor instanceof Label) {
			out.append(" \"").append(((Label) actor).getText()).append('"');
		}
		if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
			TextureRegion region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
			String file = assetName(region.getTexture());
			if (file != null) {
				out.append(" image ").append(file);
			}
		}
		if (actor instanceof psd.framework.BlankBox && ((psd.framework.BlankBox) actor).getMaterial() != null) {
			Material m = ((psd.framework.BlankBox) actor).getMaterial();
			out.append(" holds ").append(m.getName()).append(" x").append(m.getNum());
		}
		out.append('\n');
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				describe(child, depth + 1, out);
			}
		}
	}

	private static String assetName(Texture texture) {
		return JalneTorGame.assetManager == null ? null : JalneTorGame.assetManager.getAssetFileName(texture);
	}

	/** Runs the script named by -Dphone.script (default: the first-run script beside this class). */
	@Test
	public void run() throws IOException {
		Phone phone = launch();
		String file = System.getProperty("phone.script", "stubs/device/host/first-run.txt");
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			switch (w[0]) {
				case "wait": phone.waitSeconds(Float.parseFloat(w[1])); break;
				case "tap": phone.tap(w[1]); break;
				case "tapAt": phone.tapAt(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				case "hold": phone.hold(w[1], Float.parseFloat(w[2])); break;
				case "drag": phone.drag(w[1], w[2]); break;
				case "steer": phone.steer(w[1], Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
				case "key": phone.keyBack(); break;
				case "screen": System.out.print(phone.screen()); break;
				default: throw new IllegalArgumentException("unknown command: " + line);
			}
		}
	}
}
