/*
 * Base for placeable buildings, which go through placement, construction and completion. During
 * B_SETUP, drag() moves the building and checkImpact() updates canBuild and the tint. confirm()
 * spends the materials and moves to B_BUILDPAUSE, after which build() toggles between building and
 * paused. Each second, secChanged() adds the maker's work and advances stages through buildData.
 * When the stage lookup returns -1, it ends the build and calls the buildSuccess() hook. show()
 * and hide() create and drop the skeleton.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.jalnetor.actor.element.BuildElement;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.myclass.BuildList;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.SpineObject;

import java.io.IOException;

/** 建筑基类 */
public abstract class Build extends MyActor {
    /**
     * The Player who does the work; it must be set before show() restores a B_BUILDING state or
     * build() starts one.
     */
    Player maker;
    BuildElement buildElement;
    protected float durability;//耐久度
    /**
     * Looked up by name in setScreen(); show(), timeStart(), confirm() and secChanged() all depend
     * on it.
     */
    BuildList.BuildData buildData;
    SpineObject spineObject;
    BoundingBoxAttachment pz_boundingbox;
    /** 建造状态 0-未开始 1-建造中 2-暂停建造 3-建造完成 */
    int buildState;
    /** 已经建造的时间(以秒为单位,建造阶段会切换) */
    int buildTime;
    /** 当前的建造阶段 */
    int buildStage;
    /** 每秒增加的建造时间 */
    float buildDelta;
    /**
     * Placement flag; at construction only a "chuan" starts as true, and a drag clears it until
     * the ground check passes again.
     */
    public boolean canBuild;
    
    Label label;
    /**
     * The label's own text builder, kept for direct edits.
     */
    com.badlogic.gdx.utils.StringBuilder text;
    
    /**
     * Scratch vector for hit(), reused to avoid allocating on every test.
     */
    protected Vector2 vector2 = new Vector2();
    /** 点下时的碰撞区域 */
    String touchDown_box;
    
    public Build(BuildElement buildElement) {
        this.buildElement = buildElement;
        
        setSize(buildElement.width, buildElement.height);
        
        BitmapFont font = JalneTorGame.assetManager.get("font/number/number.fnt", BitmapFont.class);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        label = new Label(null, labelStyle);
        label.setVisible(false);
        text = label.getText();
        
        // Every new building begins in placement until confirm() is called.
        buildState = Constant.B_SETUP;
        
        updateLandform = false;
        this.durability = buildElement.durability;
        if(buildElement.name.equals("chuan")){
            canBuild = true;
        }
    }
    
    /**
     * After hiding, spineObject is null, so act(), draw(), hit() and the touch methods need show()
     * to run first.
     */
    public void hide(){
        super.hide();
        spineObject = null;
        pz_boundingbox = null;
        label.setVisible(false);
    }
    
    public void show(){
        super.show();
        
        spineObject = new SpineObject(buildElement.skeletonData);
        pz_boundingbox = (BoundingBoxAttachment)spineObject.getAttachment("pz_boundingbox", "pz_boundingbox");
        
        if (buildElement.name.equals("xushuichi")) {
            spineObject.setSkin("meishui");
        }
        
        // The skeleton did not exist when the position was last set, so both callbacks are
        // replayed to place it.
        footPositionChanged();
        positionChanged();
        int time = buildData.getCutdownTime(buildTime);
        // B_BUILDING resumes the maker's work and refreshes buildDelta; B_BUILDPAUSE shows
        // "chushi" if no time was spent, else the current stage with "zt_ks". Other states set no
        // animation here.
        switch (buildState) {
        case Constant.B_BUILDING:
            label.setVisible(true);
            label.setText(JalneTorGame.parseCutdownTime(time));
            maker.chase(true, this);
            maker.work();
            buildDelta = maker.getWorkEfficiency();
            spineObject.setAnimation("jianzao_"+buildStage, true);
            break;
        case Constant.B_BUILDPAUSE:
            label.setVisible(true);
            label.setText(JalneTorGame.parseCutdownTime(time));
            if (buildTime==0) spineObject.setAnimation("chushi", false);
            else {
                spineObject.setAnimation("jianzao_"+buildStage, false);
                spineObject.setAttachmentByName("zt_ks", "kaishi");
            }
            break;
        }
    }
    
    public void setScreen(GameScreen screen) {
        super.setScreen(screen);
        
        buildData = gameScreen.getBuildData(getName());
    }
    
    /**
     * buildTime then buildState as variable-length ints, in save() order; buildStage is not stored
     * and timeStart() recomputes it from buildTime.
     */
    public void load(DataInput in) throws IOException {
        super.load(in);
        
        buildTime = in.readInt(true);
        buildState = in.readInt(true);
    }
    
    public void save(DataOutput out) throws IOException {
        super.save(out);
        
        out.writeInt(buildTime, true);
        out.writeInt(buildState, true);
    }
    
    public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
        super.timeStart(day, hour, sec, season, stageOfDay);
        
        label.setPosition(footX, footY+getHeight());
        buildStage = buildData.getBuildStage(buildTime);
    }
    
    /**
     * A negative value damages the building; reaching 0 or less removes it from the stage and the
     * world.
     */
    public void addDurability(float value) {
        durability += value;
        if (durability<=0) {
            remove();
            removeFromWord();
        }
    }
    
    public float getDurability() {
        return durability;
    }
    
    /** 用于判断是否能打开界面 */
    public boolean openInterface() {return false;}
    
    public boolean isBuildSuccess() {
        return buildState==Constant.B_BUILDEND;
    }
    
    /**
     * Records which bounding box was pressed; a press that hits no box leaves the previous value
     * in place.
     */
    public void touchDown(float x, float y) {
        SkeletonBounds bounds = spineObject.getBounds();
        if (bounds.aabbContainsPoint(x, y)) {
            BoundingBoxAttachment attachment = bounds.containsPoint(x, y);
            if (attachment!=null) touchDown_box = attachment.getName();
        }
    }
    
    public void drag(float x, float y) {
        // A move is only allowed during placement, and only when the press began on
        // "dj_boundingbox". It clears canBuild so the new spot must pass the ground check again.
        if (buildState==Constant.B_SETUP && touchDown_box!=null && touchDown_box.equals("dj_boundingbox")) {
            canBuild = false;
            setFootPosition(x, y);
        }
    }
    
    public String getClickBox() {
        return touchDown_box;
    }
    
    /**
     * True only when the release lands in a box whose name is the same reference as the one
     * recorded at press time.
     */
    public boolean clicked(float x, float y) {
        SkeletonBounds bounds = spineObject.getBounds();
        if (bounds.aabbContainsPoint(x, y)) {
            BoundingBoxAttachment attachment = bounds.containsPoint(x, y);
            if (attachment!=null) {
                String touchUp_box = attachment.getName();
                if (touchUp_box==touchDown_box) return true;
            }
        }
        return false;
    }
    
    public int getBuildState() {
        return buildState;
    }
    
    /**
     * Toggles construction; a building in setup or already finished ignores the call.
     */
    public void build() {
        switch (buildState) {
        case Constant.B_BUILDING:
            buildPause();
            break;
        case Constant.B_BUILDPAUSE:
            buildBegin();
            break;
        }
    }
    
    /**
     * Spends the materials, starts the countdown from buildTime 0 and clears the placement tint.
     * It then turns on landform updates with the current ground check. It ends paused, so build()
     * must be called to start work.
     */
    public void confirm() {
        gameScreen.consumeList(buildData);
        buildTime = 0;
        label.setPosition(footX, footY+getHeight());
        
        int time = buildData.getCutdownTime(buildTime);
        label.setText(JalneTorGame.parseCutdownTime(time));
        label.setVisible(true);
        setBuildTime(0);
        spineObject.setAnimation("chushi", false);
        spineObject.getCurSkeleton().setColor(Color.WHITE);
        updateLandform = true;
        updateLandform(checkGround(0, 0));
        
        buildState = Constant.B_BUILDPAUSE;
    }
    
    /**
     * Also called from secChanged() when the stage changes. If the maker is more than 200 away,
     * nothing changes, including the animation.
     */
    private void buildBegin(){
        // 距离制造者太远时不能开始建造
        if (!(getDistance(maker)>200)) {
            spineObject.reumeAnimation();
            maker.chase(true, this);
            maker.work();
            buildDelta = maker.getWorkEfficiency();
            spineObject.setAnimation("jianzao_"+buildStage, true);
            buildState = Constant.B_BUILDING;
            gameScreen.teachNext(11);
        }
    }
    
    /**
     * Shows the current stage without looping and releases the maker; the time already built is
     * kept.
     */
    private void buildPause(){
        spineObject.setAnimation("jianzao_"+buildStage, false);
        maker.stop();
        spineObject.setAttachmentByName("zt_ks", "kaishi");
        buildState = Constant.B_BUILDPAUSE;
    }
    
    private void buildEnd(){
        label.setVisible(false);
        maker.stop();
        buildState = Constant.B_BUILDEND;
    }
    
    /** 建造成功,供子类继承 */
    protected void buildSuccess() {
    
    }
    
    /**
     * The local point is moved to stage coordinates and tested only against the skeleton's
     * axis-aligned box, not its polygons.
     */
    public Actor hit (float x, float y, boolean touchable) {
        SkeletonBounds bounds = spineObject.getBounds();
        localToStageCoordinates(vector2.set(x, y));
        if (bounds.aabbContainsPoint(vector2.x, vector2.y)) {
            return this;
        }
        return null;
    }
    
    public void setBuildTime(int buildTime){
        this.buildTime = buildTime;
    }
    
    public void setMaker(Player maker) {
        this.maker = maker;
    }
    
    /**
     * During placement, a passing ground check with shouldChange turns the building green and
     * allows it. Not allowed means red. Overlap with another actor's box clears canBuild, which
     * turns it red on the next call.
     */
    public void checkImpact(MyActor other, boolean shouldChange){
        // 船不参与放置检测
        if (!getName().equals("chuan")) {
            if(buildState==Constant.B_SETUP){
                if (shouldChange){
                    if (checkGround(0, 0)!=0){
                        canBuild = true;
                        spineObject.getCurSkeleton().setColor(Color.GREEN);
                    }
                }
                if(!canBuild){
                    spineObject.getCurSkeleton().setColor(Color.RED);
                }else if(Intersector.overlapConvexPolygons(impactBox, other.getImpactBox(), null)){
                    System.out.println("1111111111111111111111111111111");
                    canBuild = false;
                    System.out.println("canBuild == "+canBuild);
                }
            }
        }
    }

    public void act (float delta) {
        super.act(delta);
        
        spineObject.update(delta);
        // The skeleton is updated and then frozen, so a paused building holds its current frame.
        if (buildState==Constant.B_BUILDPAUSE) spineObject.pauseAnimation();
        
        SkeletonBounds bounds = spineObject.getBounds();
        if (bounds!=null) {
            Attachment attachment = spineObject.getAttachment("pz_boundingbox", "pz_boundingbox");
            if (attachment!=null) {
                BoundingBoxAttachment pz_boundingbox = (BoundingBoxAttachment)attachment;
                FloatArray polygon = bounds.getPolygon(pz_boundingbox);
                if (polygon!=null) {
                    float[] vertices = polygon.items;
                    // The first 8 floats are the four corners of the "pz_boundingbox" polygon,
                    // copied into impactBox for the overlap test in checkImpact().
                    System.arraycopy(vertices, 0, impactBox, 0, 8);
                }
            }
        }
        label.act(delta);
    }
    
    protected void scaleChanged() {
        super.scaleChanged();
        spineObject.setScale(getScaleX(), getScaleY());
    }
    
    protected void positionChanged(){
        spineObject.setPosition(getX(Align.center), getY());
    }
    
    public void draw (Batch batch, float parentAlpha) {
        if (label.isVisible()) label.draw(batch, parentAlpha);
        spineObject.draw(batch);
    }
    
    public void secChanged(int sec) {
        if (buildState==Constant.B_BUILDING) {
            // The work done by the end of this second of the hour, less that done by its start,
            // so buildDelta's fraction carries: 1.1 adds 49 over the hour's 45 seconds.
            buildTime += (int) (buildDelta * (sec + 1)) - (int) (buildDelta * sec);
            // -1 means buildTime has passed the last stage, so construction is complete.
            int stage = buildData.getBuildStage(buildTime);
            if (stage==-1) {
                System.out.println("build.success");
                buildEnd();
                buildSuccess();
                gameScreen.teachNext(12);
            } else {
                int time = buildData.getCutdownTime(buildTime);
                label.setText(JalneTorGame.parseCutdownTime(time));
                // A new stage restarts work through buildBegin() to switch to that stage's
                // animation.
                if (buildStage!=stage) {
                    buildStage = stage;
                    buildBegin();
                }
            }
        }
    }
    
    /**
     * Catch-up for skipped time adds passSec one for one, ignoring buildDelta, and finishing here
     * sets only the state: no buildSuccess(), label or maker changes.
     */
    public void auto(int passSec) {
        super.auto(passSec);
        if (buildState==Constant.B_BUILDING) {
            buildTime += passSec;
            if (buildData.getBuildStage(buildTime)==-1) buildState = Constant.B_BUILDEND;
        }
    }
    
    /**
     * Type code for each subclass; for example, BuffBuild returns 64.
     */
    public abstract short getBuildType();
}
