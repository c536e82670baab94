package com.jalnetor.actor;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.element.ProductiveBuildElement;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.BuildList;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.Productive;

import java.io.IOException;

/**
 * Production building, such as a forge. Its ShengChan panel offers the build lists of its skin; a
 * confirmed list takes the materials at once and makes the item over the list's total time,
 * counted down on the label. The next tap hands the item to the player.
 */
public class ProductiveBuild extends Build implements Productive {

    /** Name of the item being made */
    String productionName;
    /** The finished item, waiting to be picked up */
    Material production;
    /** Seconds already worked */
    int workTime;
    /** Seconds the item needs */
    int produceTime;
    boolean working;

    public ProductiveBuild(ProductiveBuildElement element) {
        super(element);
    }

    public void show() {
        super.show();
        // A finished forge shown again (or loaded) gets its idle look back; hide() clears the
        // label, so a running production shows its countdown again.
        if (isBuildSuccess()) {
            spineObject.setAnimation("jingzhi", false);
            if (working) {
                label.setText(JalneTorGame.parseCutdownTime(produceTime - workTime));
                label.setVisible(true);
            }
        }
    }

    public void load(DataInput in) throws IOException {
        // The layout must mirror save, after the state read by super.load.
        super.load(in);
        if (isBuildSuccess()) {
            working = in.readBoolean();
            if (working) {
                produceTime = in.readInt(true);
                workTime = in.readInt(true);
                productionName = in.readString();
            } else {
                production = gameScreen.loadActor(in);
            }
        }
    }

    public void save(DataOutput out) throws IOException {
        super.save(out);
        if (isBuildSuccess()) {
            out.writeBoolean(working);
            if (working) {
                out.writeInt(produceTime, true);
                out.writeInt(workTime, true);
                out.writeString(productionName);
            } else {
                gameScreen.saveActor(out, production);
            }
        }
    }

    public short getBuildType() {
        return Constant.PRODUCTIVEBUILD;
    }

    /**
     * Returns true only when idle and empty, so the panel opens. A finished item is handed over
     * instead; in the tutorial that ends the forge step 13.
     */
    public boolean openInterface() {
        if (!working) {
            if (production == null) {
                return true;
            } else {
                gameScreen.pick(production);
                production = null;
                gameScreen.teachNext(13);
            }
        }
        return false;
    }

    public boolean openBuidBox() {
        return ((ProductiveBuildElement) buildElement).openBuildBox;
    }

    /** Takes the materials now and starts making the list's item. */
    public void confirmProduce(BuildList.BuildData buildData) {
        gameScreen.consumeList(buildData);
        productionName = buildData.getName();
        produceTime = buildData.getCutdownTime(0);
        workTime = 0;
        working = true;
        label.setText(JalneTorGame.parseCutdownTime(produceTime));
        label.setVisible(true);
    }

    /** Closing the panel without a choice leaves the building idle; nothing was started. */
    public void cancelProduce() {
    }

    /** Sets the item being made, for the script method farm. */
    public void setProduction(String name) {
        productionName = name;
    }

    private void workEnd() {
        working = false;
        label.setVisible(false);
        production = gameScreen.newActor(productionName);
    }

    public void secChanged(int sec) {
        super.secChanged(sec);
        if (working) {
            workTime++;
            // Greater-or-equal lets a time of 0 finish on the first tick.
            if (workTime >= produceTime) workEnd();
            else label.setText(JalneTorGame.parseCutdownTime(produceTime - workTime));
        }
        if (production != null) production.secChanged(sec);
    }

    public void auto(int passSec) {
        super.auto(passSec);
        if (isBuildSuccess()) {
            if (working) {
                workTime += passSec;
                // The time left over ages the new item.
                if (workTime >= produceTime) {
                    workEnd();
                    production.auto(workTime - produceTime);
                }
            } else {
                if (production != null) production.auto(passSec);
            }
        }
    }
}
