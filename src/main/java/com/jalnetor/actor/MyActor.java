/*
 * Keeps each game actor's foot position (footX, footY, footZ) apart from its drawn x/y, and
 * derives the drawn position and ground type from that foot point. setFootPosition applies a
 * change to the drawn position and landform only while the actor is shown, and show() also turns
 * on pin drawing. compareTo orders actors by footZ and then footY, which MyStage uses to sort draw
 * order. save and load write and read the three foot floats in the same order. Subclasses get
 * empty hooks for input, impact checks, timer events, scale changes and elapsed-time catch-up.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.myclass.BirthUpdater;
import com.jalnetor.world.GameWorld;
import com.jalnetor.world.TimerListener;

import java.io.IOException;

public abstract class MyActor extends Actor implements Comparable, TimerListener {
    /**
     * footX/footY mark the bottom-center of the actor in world coordinates; footZ is a separate
     * height used for sorting, distance and MyStage's scaling.
     */
    protected float footX, footY, footZ;
    protected int landform;
    protected boolean  updateLandform=true,testTime;
    /**
     * Holds four corners as x,y pairs, filled by setImpactBox.
     */
    protected float[] impactBox = new float[8];//碰撞箱
    protected GameScreen gameScreen;
    protected GameWorld gameWorld;

    protected BirthUpdater birthUpdater;
    protected TextureRegion pin;
    boolean drawPin;
    /**
     * While false, setFootPosition only stores the new foot coordinates; MyStage sets it through
     * show() and hide() during culling.
     */
    boolean show;


    public MyActor(){

    }
    public void setScreen(GameScreen gs){
        gameScreen=gs;
    }
    public void setWorld(GameWorld gw){
        gameWorld=gw;
    }

    /**
     * Align.bottom puts the foot point at the horizontal center of the bottom edge. The landform
     * is then read at the foot itself, with zero offset.
     */
    protected void footPositionChanged(){
        setPosition(footX, footY, Align.bottom);//让角色的x，y随着自己保存的footx、footy变化
        if(updateLandform){
            int landform=checkGround(0,0);
            updateLandform(landform);
        }
    }
    /**
     * The two notifications are independent, and each is sent only if its reference has been set.
     */
    public void removeFromWord() {//将其从游戏世界移除
        if (gameWorld != null) {
            gameWorld.remove(this);//自己将自己添加到游戏世界之后，自己也需要有权限从世界中移除
        }
        if(birthUpdater!=null){
            birthUpdater.oneChildDie(this);
        }
    }
    public void hide(){
        show=false;
    }
    public void show(){
        show=true;
        drawPin=true;
    }
    /**
     * offsetX and offsetY multiply the foot coordinates rather than shift them, and the pin is
     * centered on the scaled x, e.g. footX 1000, offsetX 0.1 and a 20-wide pin give x = 90.
     */
    public void drawPin(Batch batch,float offsetX,float offsetY){
        if(drawPin&&pin!=null&&isVisible()){
            batch.draw(pin, footX*offsetX - pin.getRegionWidth() / 2, footY*offsetY);
        }
    }
    public void setPin(TextureRegion pin){
        this.pin=pin;
    }

    public float getFootX() {
        return footX;
    }
    public float getFootY() {
        return footY;
    }
    public float getFootZ() {
        return footZ;
    }
    public void save(DataOutput o) throws IOException {
        o.writeFloat(footX);
        o.writeFloat(footY);
        o.writeFloat(footZ);
    }
    /**
     * Reads the floats in the order save wrote them; the drawn position only follows if the actor
     * is already shown.
     */
    public void load(DataInput i) throws IOException {
        System.out.println("loadMyActor");
        float fx=i.readFloat();
        float fy=i.readFloat();
        float fz=i.readFloat();
        System.out.println("x=="+fx);
        setFootPosition(fx,fy);
        setFootZ(fz);
    }

    public void skip(int passSec){

    }
    /**
     * A landform of 0 is never stored, so the previous value is kept whenever the ground query
     * returns 0.
     */
    public void updateLandform(int landform) {
        if(landform != this.landform) {
            if(landform!=0){
                setLandform(landform);
            }
        }
    }
    /**
     * Corners are relative to the current getX/getY, so the position must be set first; the box
     * does not move with the actor afterwards. Corner order is (x1,y1), (x1,y2), (x2,y2), (x2,y1).
     */
    public void setImpactBox(float x1, float y1, float x2, float y2) {
        impactBox[0] = getX()+x1;
        impactBox[1] = getY()+y1;
        impactBox[2] = getX()+x1;
        impactBox[3] = getY() + y2;
        impactBox[4] = getX() + x2;
        impactBox[5] = getY() + y2;
        impactBox[6] = getX() + x2;
        impactBox[7] = getY() + y1;
    }
    public void setLandform(int landform) {
        this.landform = landform;
    }
    protected void hitByFlash(){
    }

    public int getLandform() {
        return landform;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    protected void touchDown(float x,float y){

    }
    protected void drag(float x,float y){

    }
    protected void touchUp(float x,float y){

    }
    /**
     * Draws the given region with the actor's full transform: origin, size, scale and rotation.
     */
    public void drawTexture(Batch batch,float alpha,TextureRegion shadow){
        batch.draw(shadow, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
    public void setBirthUpdater(BirthUpdater birthUpdater){
        this.birthUpdater=birthUpdater;
    }
    public BirthUpdater getBirthUpdater(){
        return this.birthUpdater;
    }

    @Override
    public int compareTo(Object o) {
        // Lower footZ sorts first. At equal footZ, the larger footY sorts first, so it is drawn
        // earlier and appears behind. Any non-MyActor gives -1.
        int r=-1;
        if(o instanceof MyActor){
            MyActor other=(MyActor) o;
            if(footZ==other.footZ) {
                r=Float.compare(other.footY,footY);
            }else {
                r=Float.compare(footZ,other.footZ);
            }
        }
        return r;
    }

    /**
     * 设置脚部位置，同时设置好actor的x、y坐标
     * @param x
     * @param y
     */
    public void setFootPosition(float x, float y) {
        // Setting the same coordinates does nothing. While the actor is hidden, the drawn x/y and
        // landform stay as they were.
        if(this.footX != x || this.footY != y) {
            this.footX = x;
            this.footY = y;
            if(show) {
                footPositionChanged();
            }
        }
    }

    /**
     * 设置垂直方向的位置
     * @param z
     */
    public void setFootZ(float z) {
        // Changes only the height; the drawn position is not updated.
        if(this.footZ != z) {
            this.footZ = z;
        }
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        super.setPosition(x, y, alignment);//y坐标直接设置为footy坐标，也就是脚部的坐标
    }

    /**
     * 检测一个实体是否与自己碰撞
     * @param other
     */
    public void checkImpact(MyActor other,boolean clearInteractActor){

    }

    public float[] getImpactBox() {
        return impactBox;
    }

    /**
     * 在场景中，根据当前角色的位置和脚部的偏移，来检测出现在的地貌属性
     * @param offsetX 脚部在x方向的偏移
     * @param offsetY 脚部在y方向的偏移
     * @return 地貌属性
     */
    public int checkGround(float offsetX, float offsetY) {//检测地面类型,脚部和中心x位置有偏移，因此加上offsetX
        // Besides offsetX, a fixed 192 is added to x before the world is queried. setWorld must
        // have been called first.
        float x=footX+offsetX+192;//注意x坐标是footx坐标
        float y=footY+offsetY;
        if(gameWorld==null){
            String name=this.getName();
            System.out.println(name);
        }
        return gameWorld.checkGround(x,y);
    }
    public void  printFootPosition(){
        System.out.println("footX=="+footX+"::footY=="+footY+"::footZ=="+footZ);
    }

    public float getDistance(MyActor a){
        return getDistance(a.footX,a.footY,a.footZ);
    }
    /**
     * Straight-line distance in three dimensions, e.g. from (0,0,0) to (3,4,0) it is 5.
     */
    public float getDistance(float x,float y,float z){
        double dx=Math.abs(footX-x);
        double dy=Math.abs(footY-y);
        double dz=Math.abs(footZ-z);
        return (float)Math.sqrt(dx*dx+dy*dy+dz*dz);
    }

    public float getRelativeAngle(MyActor a){
        return getRelativeAngle(a.footX,a.footY);
    }
    /**
     * 获得和别人的相对角度
     * @param x
     * @param y
     * @return
     */
    public float getRelativeAngle(float x,float y){
        // angleRad gives radians from the positive x axis toward the target, in the range -π to π;
        // getReverseAngle gives the opposite direction.
        Vector2 v= new Vector2(x-footX,y-footY);
        return v.angleRad();
    }
    public float getReverseAngle(MyActor a){
        return getReverseAngle(a.footX,a.footY);
    }
    public float getReverseAngle(float x,float y){
        Vector2 v= new Vector2(footX-x,footY-y);
        return v.angleRad();
    }
    /**
     * Maps an angle to one of eight 45° sectors, with 0 centered on +x and numbers rising
     * counterclockwise. Examples: π/2 → 90° → (90+22.5)/45 = 2.5 → 2; -π/4 → 315° → 7.5 → 7; 350°
     * → 8.27 → 8 → 0.
     */
    public int convertAngleToDir(float angle) {
        float r=(float)(angle/Math.PI*180+360);
        if(r>=360) {
            r-=360;
        }
        int d=(int) ((float)(r+45/2.0)/45);
        if(d>7) {
            d=d-8;
        }
        return d;
    }
    /**
     * Directions 4–7 become -4..-1, so results lie in [-π, 3π/4]. For example, dir 6 gives -π/2,
     * and convertAngleToDir turns that back into 6.
     */
    public float convertDirToAngle(int dir) {
        if(dir>=4) {
            dir = dir-8;
        }
        return (float) (dir * Math.PI / 4);
    }

    /********TimeListener的方法**************/
    @Override
    public void dayChanged(int day) {

    }
    @Override
    public void secChanged(int sec) {
    }

    /**
     * 进入下一小时的变动
     * @param hour
     */
    public void hourChanged(int hour) {
    }

    /**
     * 每天时段改变的事件
     * @param stageOfDay
     */
    @Override
    public void stageOfDayChanged(int stageOfDay) {

    }
    @Override
    public void seasonChanged(int season) {
    }

    @Override
    public void timeStart(int day, int hour, int min, int season, int stageOfDay){
    }

    /**
     * Each scale override below calls the parent setter first and then scaleChanged, so subclasses
     * see the final scale.
     */
    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        scaleChanged();
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        scaleChanged();
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        scaleChanged();
    }

    @Override
    public void scaleBy(float amount) {
        super.scaleBy(amount);
        scaleChanged();
    }

    @Override
    public void scaleBy(float scaleX, float scaleY) {
        super.scaleBy(scaleX, scaleY);
        scaleChanged();
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        scaleChanged();
    }
    protected void scaleChanged(){

    }
    /**
     * Hook that receives elapsed seconds to catch up on; Plant adds whole hours to its age here.
     */
    public void auto(int passSec){

    }


}
