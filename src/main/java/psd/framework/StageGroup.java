/*
 * Acts as a single input processor for screens that show several stages: each event is offered to
 * the stages from the last added to the first, and the first true return ends the walk. A stage
 * returns true when it handles the event, so a top stage that leaves an area empty lets a touch
 * there fall through to the stages below. Stages are only added, never removed.
 */
package psd.framework;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

/**
 * Sends input to several stages, the stage added last first. The first stage that handles an
 * event stops it.
 */
public class StageGroup implements InputProcessor {
    private final Array<Stage> stages = new Array<Stage>();

    public void add(Stage stage) {
        // The last stage added is asked first; the order of add calls is the only priority rule.
        stages.add(stage);
    }

    @Override
    public boolean keyDown(int keycode) {
        for (int i = stages.size - 1; i >= 0; --i) {
            // When no stage handles the event the group returns false, so an enclosing processor,
            // if any, can still take it.
            if (stages.get(i).keyDown(keycode)) return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        for (int i = stages.size - 1; i >= 0; --i) {
            if (stages.get(i).keyUp(keycode)) return true;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (int i = stages.size - 1; i >= 0; --i) {
            if (stages.get(i).keyTyped(character)) return true;
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (int i = stages.size - 1; i >= 0; --i) {
            if (stages.get(i).touchDown(screenX, screenY, pointer, button)) return true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (int i = stages.size - 1; i >= 0; --i) {
            if (stages.get(i).touchUp(screenX, screenY, pointer, button)) return true;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (int i = stages.size - 1; i >= 0; --i) {
            if (stages.get(i).touchDragged(screenX, screenY, pointer)) return true;
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        for (int i = stages.size - 1; i >= 0; --i) {
            if (stages.get(i).mouseMoved(screenX, screenY)) return true;
        }
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        for (int i = stages.size - 1; i >= 0; --i) {
            if (stages.get(i).scrolled(amountX, amountY)) return true;
        }
        return false;
    }
}
