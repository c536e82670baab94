/*
 * Holds one buildable entry parsed from a tab-separated line, plus the mutable state a save keeps
 * for it. BuildData stores the fixed columns; as an inner class its constructor also fills the
 * outer label and description, and its timing methods read the outer useDefaultTime flag.
 * refreshInfo tallies the inventory against the required materials to set canBuild, while
 * getBuildStage and getCutdownTime turn elapsed build time into a stage index and a remaining
 * time. Only the lock flag goes through save and load.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.utils.Array;
import com.jalnetor.actor.Material;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BuildList {
    private BuildData data;

    private boolean lock;
    public String label, description;
    private int[] haveNum;
    private boolean canBuild;
    private boolean useDefaultTime;
    private boolean firstBuild = true;

    public BuildList(String line) {
        data = new BuildData(line);
        lock = data.lock;
        haveNum = new int[data.materialNames.length];
    }

    public BuildData getData() {
        return data;
    }

    /**
     * Restores the lock state parsed from the line and turns default timing off; firstBuild and
     * haveNum keep their values.
     */
    public void reset() {
        lock = data.lock;
        useDefaultTime = false;
    }

    public void useDefaultTime(boolean value) {
        useDefaultTime = value;
    }

    public int getHaveNum(int i) {
        return haveNum[i];
    }

    public String getName() {
        return data.name;
    }

    public int getType() {
        return data.type;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isLocked() {
        return lock;
    }

    public boolean isFirstBuild() {
        return firstBuild;
    }

    public void setFirstBuild(boolean first) {
        this.firstBuild = first;
    }

    public boolean canBuild() {
        return canBuild;
    }

    /**
     * Example: materials wood,stone needing 3,2 with inventory entries wood 2, wood 1 and stone 1
     * gives haveNum {3, 1}, and 1 < 2 makes canBuild false. When locked or the array is empty,
     * haveNum is left from the previous call.
     */
    public void refreshInfo(Array<Material> material) {
        if (lock) {
            canBuild = false;
        } else {
            if (material.size == 0) {
                canBuild = false;
            } else {
                String name;
                for (int i = 0, n = data.materialNames.length; i < n; i++) {
                    name = data.materialNames[i];
                    // Counts are reset and then summed because several inventory entries can carry
                    // the same name.
                    haveNum[i] = 0;
                    for (int j = 0, m = material.size; j < m; j++) {
                        if (name.equals(material.get(j).getName())) {
                            haveNum[i] += material.get(j).getNum();
                        }
                    }
                }
                for (int i = 0, n = haveNum.length; i < n; i++) {
                    if (haveNum[i] < data.num[i]) {
                        canBuild = false;
                        return;
                    }
                }
                canBuild = true;
            }
        }
    }

    public void save(DataOutputStream output) throws IOException {
        output.writeBoolean(lock);
    }

    public void load(DataInputStream input) throws IOException {
        lock = input.readBoolean();
    }

    public class BuildData {
        private int type;
        private String name;
        private String[] materialNames;
        private int[] num;
        private boolean lock;
        private int totalTime;
        private int[] buildTime;

        public BuildData(String line) {
            // Expects at least eight columns: type, name, label, description, material names,
            // counts, lock and stage times; a short line throws ArrayIndexOutOfBoundsException and
            // a bad number throws NumberFormatException.
            String[] data = line.split("\t");

            type = Integer.parseInt(data[0]);
            name = data[1];
            label = data[2];
            description = data[3];

            materialNames = data[4].split(",");
            // num is sized by the material names, so more counts than names overflow the array and
            // fewer leave the rest at zero.
            num = new int[materialNames.length];
            String[] strings = data[5].split(",");
            for (int i = 0; i < strings.length; i++) {
                num[i] = Integer.parseInt(strings[i]);
            }

            lock = Boolean.parseBoolean(data[6]);

            strings = data[7].split(",");
            buildTime = new int[strings.length];
            for (int i = 0; i < strings.length; i++) {
                buildTime[i] = Integer.parseInt(strings[i]);
                totalTime += buildTime[i];
            }

        }

        /**
         * Returns the stage whose span contains time, or -1 once time reaches the end. With
         * buildTime {5, 10, 20} the total is 35: time 12 passes stage 0 (12 - 5 = 7) and stops in
         * stage 1 since 7 < 10, while time 35 gives -1. In default mode each stage lasts
         * DEFAULTTIME, so three stages end at 30.
         */
        public int getBuildStage(int time) {
            if (useDefaultTime) {
                if (time < Constant.DEFAULTTIME * buildTime.length) {
                    for (int i = 0, n = buildTime.length; i < n; i++) {
                        if (time < Constant.DEFAULTTIME)
                            return i;
                        else
                            time -= Constant.DEFAULTTIME;
                    }
                    return 0;
                } else {
                    return -1;
                }
            } else {
                if (time < totalTime) {
                    for (int i = 0, n = buildTime.length; i < n; i++) {
                        if (time < buildTime[i]) {
                            return i;
                        } else {
                            time -= buildTime[i];
                        }
                    }
                    return 0;
                } else {
                    return -1;
                }
            }
        }

        /**
         * Remaining time to the same end that getBuildStage uses; it goes negative once time is
         * past it.
         */
        public int getCutdownTime(int time) {
            return useDefaultTime ? buildTime.length * Constant.DEFAULTTIME - time : totalTime - time;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getSize() {
            return materialNames.length;
        }

        public String getMaterialName(int index) {
            return materialNames[index];
        }

        public int getMaterialNum(int index) {
            return num[index];
        }
    }
}
