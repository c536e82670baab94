/*
 * Streams a large tiled world made of chunk files, numbered row * width + column, into one
 * combined TiledMap covering a window of up to 3 by 3 chunks. updateManager drives everything:
 * when the chunk number changes, it loads the window through the AssetManager, builds the empty
 * combined layers once from the first chunk, copies each window chunk's cells and ellipse objects
 * in at their offsets, and unloads chunks that moved out. setAssetManager has to be called before
 * the first updateManager, and draw renders the combined map through the camera.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.maps.tiled.TiledMapImageLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.utils.Disposable;

public class TiledMapManager implements Disposable {

    int width;
    int height;
    protected Batch batch;
    public TiledMap map;
    OrthogonalTiledMapRenderer renderer;
    OrthographicCamera camera;
    boolean mapInit;
    String name = "ditu";
    /**
     * Starts at -1 so the first updateManager call differs and initialises the map.
     */
    int point = -1;

    public int getPoint() {
        return point;
    }

    /**
     * Makes its own camera sized to the Constant viewport; the other constructor shares the
     * caller's camera.
     */
    public TiledMapManager(int wide, int high) {
        this.width = wide;
        this.height = high;
        batch = new SpriteBatch();
        map = new TiledMap();
        renderer = new OrthogonalTiledMapRenderer(map, batch);
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Constant.VIEWPORT_WIDTH, Constant.VIEWPORT_HEIGHT);
        mapInit = false;
    }

    public TiledMapManager(int wide, int high, OrthographicCamera orthographicCamera) {
        this.width = wide;
        this.height = high;
        batch = new SpriteBatch();
        map = new TiledMap();
        renderer = new OrthogonalTiledMapRenderer(map, batch);
        this.camera = orthographicCamera;
        mapInit = false;

    }

    /**
     * The window spans rows rowUp to wr, that is wr - 2 to wr clamped at 0, and columns wc to wc +
     * 2 clamped at width - 1. With width 10 and newPoint 23, wr is 2 and wc is 3, and chunks 3 to
     * 5, 13 to 15 and 23 to 25 are loaded. An unchanged point does nothing.
     */
    public void updateManager(int newPoint) {
        if (point != newPoint) {
            int wr = newPoint / width;
            int rowUp = Math.max(0, wr - 2);
            int wc = newPoint % width;
            int cloumeDown = Math.min(width - 1, wc + 2);

            loadMap(wr, rowUp, wc, cloumeDown);
            if (!mapInit) {//第1次进入时，初始化地图管理器，设置地图
                // point is set first because initMap reads the layer layout from the chunk at
                // point, which loadMap has already loaded.
                point = newPoint;
                initMap();
                mapInit = true;
                setMap(wr, rowUp, wc, cloumeDown);
            } else {
                setMap(wr, rowUp, wc, cloumeDown);
                if (newPoint == point + 1) {//向右移动,上图减一列

                    // Moving from 22 to 23 with width 10 unloads column 2 of rows 2 down to 0,
                    // which are chunks 22, 12 and 2.
                    unloadMap(wr, rowUp, wc - 1, wc - 1);
                } else if (newPoint == point - 1) {//向左移动,不卸载

                } else if (newPoint == point + width) {//向上移动,下图减一列

                    // The row that left is wr - 3; at the bottom edge no row left, and the range
                    // is empty.
                    unloadMap(wr - 3, Math.max(0, wr - 3), wc, cloumeDown);
                } else if (newPoint == point - width) {//向下移动,上图减一列

                    // Moving from 33 to 23 unloads row 3, which was in the old window but not the
                    // new one, at columns wc to cloumeDown.
                    unloadMap(wr + 1, wr + 1, wc, cloumeDown);
                }
                point = newPoint;

            }
        }

    }

    public Batch getBatch() {
        return batch;
    }


    public void addLayer(MapLayer mapLayer) {
        map.getLayers().add(mapLayer);
    }

    /**
     * Layer and tile sizes come from the first chunk in initMap and are used for every chunk, so
     * all chunks need the same sizes.
     */
    int tileLayerWidth;
    int tileLayerHeight;
    int tileWidth;
    int tileHeight;

    /**
     * Adds to map, for each layer of the first chunk, an empty layer with the same name and
     * properties; tile layers are made three times as wide and high to hold the 3 by 3 window.
     * Image layers are not copied. Every later chunk needs layer names the first chunk also had,
     * since setLayers looks its targets up by name.
     */
    public void initMap() {
        TiledMap tiledMap = assetManager.get(fileName(point), TiledMap.class);
        for (MapLayer mapLayer : tiledMap.getLayers()) {
            if (mapLayer instanceof TiledMapTileLayer) {
                TiledMapTileLayer tiledMapTileLayer = (TiledMapTileLayer) mapLayer;
                tileLayerWidth = tiledMapTileLayer.getWidth();
                tileLayerHeight = tiledMapTileLayer.getHeight();
                tileWidth=(int)tiledMapTileLayer.getTileWidth();
                tileHeight=(int)tiledMapTileLayer.getTileHeight();

                TiledMapTileLayer newLayer = new TiledMapTileLayer(tileLayerWidth * 3, tileLayerHeight * 3, (int) tiledMapTileLayer.getTileWidth(), (int) tiledMapTileLayer.getTileHeight());
                newLayer.setName(tiledMapTileLayer.getName());
                newLayer.getProperties().putAll(tiledMapTileLayer.getProperties());
                addLayer(newLayer);
            }
            if (!(mapLayer instanceof TiledMapImageLayer)) {
                MapLayer newLayer = new MapLayer();
                newLayer.setName(mapLayer.getName());
                newLayer.getProperties().putAll(mapLayer.getProperties());
                addLayer(newLayer);
            }

        }
    }

    /**
     * Row wr lands at cell row 0, and each lower-numbered row sits tileLayerHeight cells further
     * up; columns right of wc move right by tileLayerWidth each. With tileLayerHeight 20 and wr 2,
     * row 0 starts at cell row 40.
     */
    public void setMap(int wr, int rowUp, int wc, int cloumeDown) {
        // The objects of the last window go; setLayers adds those of this one.
        for (MapLayer mapLayer : map.getLayers()) {
            while (mapLayer.getObjects().getCount() > 0) mapLayer.getObjects().remove(0);
        }
        for (int row = wr; row >= rowUp; row--) {
            for (int cloume = wc; cloume <= cloumeDown; cloume++) {
                int filePoint = width * row + cloume;
                TiledMap tiledMap = assetManager.get(fileName(filePoint), TiledMap.class);
                setLayers(tiledMap, (wr - row) * tileLayerHeight, (cloume - wc) * tileLayerWidth);
            }
        }
    }

    /**
     * row and cloume are cell offsets. Empty cells are skipped, so cells already there stay. Only
     * ellipse objects are copied, each shifted by cell offset times tile size; the loaded chunk's
     * own objects stay as they are.
     */
    private void setLayers(TiledMap tiledMap, int row, int cloume) {
        for (MapLayer mapLayer : tiledMap.getLayers()) {
            if (mapLayer instanceof TiledMapTileLayer) {
                TiledMapTileLayer tiledMapTileLayer = (TiledMapTileLayer) mapLayer;
                TiledMapTileLayer targetLayer = (TiledMapTileLayer) map.getLayers().get(tiledMapTileLayer.getName());
                for (int i = 0; i<tileLayerHeight; i++) {
                    for (int j = 0; j <tileLayerWidth; j++) {
                        TiledMapTileLayer.Cell cell=tiledMapTileLayer.getCell(j, i);
                        if (cell != null && cell.getTile() != null) {
                            targetLayer.setCell(j + cloume, i + row, cell);
                        }
                    }
                }
            }
            if (!(mapLayer instanceof TiledMapImageLayer)) {
                MapLayer targetLayer = map.getLayers().get(mapLayer.getName());
                for (MapObject object : mapLayer.getObjects()) {
                    if (object instanceof EllipseMapObject) {
                        Ellipse ellipse = ((EllipseMapObject) object).getEllipse();
                        // Offsets are in cells, so they are scaled by tile size: with 32-pixel
                        // tiles and a column offset of 20 cells, x grows by 640.
                        EllipseMapObject emo = new EllipseMapObject(ellipse.x + tileWidth * cloume,
                                ellipse.y + tileHeight * row, ellipse.width, ellipse.height);
                        emo.setName(object.getName());
                        emo.getProperties().putAll(object.getProperties());
                        targetLayer.getObjects().add(emo);
                    }
                }
            }
        }
    }

    AssetManager assetManager;

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * AssetManager counts a repeated load of a loaded file, and each unload drops one count, so a
     * chunk already loaded is not loaded again. finishLoading blocks until the whole window is
     * ready.
     */
    public void loadMap(int wr, int rowUp, int wc, int cloumeDown) {//加载某个区域的图片，并读取
        for (int row = wr; row >= rowUp; row--) {
            for (int cloume = wc; cloume <= cloumeDown; cloume++) {
                int filePoint = width * row + cloume;
                if (!assetManager.isLoaded(fileName(filePoint), TiledMap.class))
                    assetManager.load(fileName(filePoint), TiledMap.class);

            }
        }
        assetManager.finishLoading();

    }

    public void unloadMap(int wr, int rowUp, int wc, int cloumeDown) {
        for (int row = wr; row >= rowUp; row--) {
            for (int cloume = wc; cloume <= cloumeDown; cloume++) {
                int filePoint = width * row + cloume;
                assetManager.unload(fileName(filePoint));
            }
        }
    }

    /**
     * Point 23 gives "ditu23.tmx".
     */
    public String fileName(int point) {
        return name + point + ".tmx";
    }

    public void draw() {
        renderer.setView(camera);
        renderer.render();
    }

    @Override
    public void dispose() {
        // Only the batch is disposed; the renderer, map and AssetManager are not touched here.
        batch.dispose();
    }
}
