/*
 * A tile-layer renderer that draws a Tiled map with a perspective fan. Each column edge keeps a
 * fixed fraction of the half-width, and its horizontal distance from the view centre grows with
 * how far a row edge lies below a line at boundsY. The visible columns come from a widened bound
 * and the rows from the plain view. Each column edge's fraction is worked out once per layer. Rows
 * are then walked from top to bottom, one textured quad per tile going into the batch.
 */
package com.jalnetor.myclass;

import static com.badlogic.gdx.graphics.g2d.Batch.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.BatchTiledMapRenderer;

public class MyTiledMapRender extends BatchTiledMapRenderer
{
	float viewLength;

	public MyTiledMapRender (TiledMap map) 
	{
		super(map);
	}

	public MyTiledMapRender (TiledMap map, Batch batch) 
	{
		super(map, batch);
	}
	
	/**
	 * Only raises the stored value; a smaller argument is ignored, so calls with 10 and then 6
	 * leave 10.
	 */
	public void setViewLength(float viewLength)
	{
		if (!(viewLength<this.viewLength))
		{
			this.viewLength = viewLength;
		}
	}

	@Override
	public void renderTileLayer (TiledMapTileLayer layer) 
	{
		final Color batchColor = batch.getColor();
		// Multiplies the layer's opacity into the batch tint's alpha and packs the result into one
		// float for the four vertex colour slots.
		final float color = Color.toFloatBits(batchColor.r, batchColor.g, batchColor.b, batchColor.a * layer.getOpacity());

		final int layerWidth = layer.getWidth();
		final int layerHeight = layer.getHeight();

		final float layerTileWidth = layer.getTileWidth() * unitScale;
		final float layerTileHeight = layer.getTileHeight() * unitScale;

		// Tiles are drawn in perspective: horizontal offsets from the view centre shrink linearly towards boundsY.
		float pointX=viewBounds.x+viewBounds.width/2;
		float boundsHeight=viewBounds.width+viewBounds.height;
		float boundsY=viewBounds.y+boundsHeight;
		// This reduces to view width plus height. For example, an 800×480 view gives boundsHeight
		// 1280, boundsY 1280 above the view bottom, boundsWidth 1280 and boundsX 640 left of
		// centre.
		float boundsWidth=viewBounds.width/(boundsHeight-viewBounds.height)*boundsHeight;
		float boundsX=pointX-boundsWidth/2;
		
		// Columns are chosen from the widened bounds plus one extra on the right, because tiles
		// fan outward below boundsY; rows use the view range plus one.
		final int col1 = Math.max(0, (int)(boundsX / layerTileWidth));
		final int col2 = Math.min(layerWidth, (int)((boundsX + boundsWidth + layerTileWidth) / layerTileWidth));

		final int row1 = Math.max(0, (int)(viewBounds.y / layerTileHeight));
		final int row2 = Math.min(layerHeight, (int)((viewBounds.y + viewBounds.height + layerTileHeight) / layerTileHeight));

		// Drawing starts at row row2 and moves down, so y1 always holds the current row's bottom
		// and y2 its top.
		float y1=row2 * layerTileHeight;
		float y2=y1+layerTileHeight;
		
		System.out.println(""+y1);
		System.out.println(""+y2);
		
		// There is one entry per column edge from col1 through col2 inclusive, so tile col uses
		// rate[col-col1] for its left edge and the next entry for its right. Each entry is the
		// edge's distance from pointX as a fraction of half the bounds width.
		float[] rate = new float[col2 - col1 + 1];
		for (int col = col1,i=0; col <= col2; col++,i++)
		{
			rate[i] = ((col * layerTileWidth)-pointX)/(boundsWidth/2);
			System.out.println("rate"+i+""+"::"+rate[i]);
		}

		final float[] vertices = this.vertices;

		// Tiles on layers named "false" are rectangles whose width is taken at their top edge y2,
		// instead of the trapezoids drawn below.
		if (layer.getName().equals("false"))
		{
			for (int row = row2; row >= row1; row--) 
			{
				int i = 0;
				float x1=(boundsY-y2)*rate[i];
				for (int col = col1; col < col2; col++) 
				{
					float x2=(boundsY-y2)*rate[i+1];
					i++;
					TiledMapTileLayer.Cell cell = layer.getCell(col, row);
					System.out.println("col::"+col+"row::"+row);
					if (cell == null)
					{
						// An empty cell still moves the left edge on, so the next tile starts
						// where this one would have ended.
						x1=x2;
						continue;
					}
					TiledMapTile tile = cell.getTile();

					if (tile != null) 
					{
						TextureRegion region = tile.getTextureRegion();
						float u1 = region.getU();
						// The bottom vertices use V2 and the top ones use V because texture v
						// grows downward; this keeps the image upright.
						float v1 = region.getV2();
						float u2 = region.getU2();
						float v2 = region.getV();

						vertices[X1] = x1+pointX;
						vertices[Y1] = y1;
						vertices[C1] = color;
						vertices[U1] = u1;
						vertices[V1] = v1;

						vertices[X2] = x1+pointX;
						vertices[Y2] = y2;
						vertices[C2] = color;
						vertices[U2] = u1;
						vertices[V2] = v2;

						vertices[X3] = x2+pointX;
						vertices[Y3] = y2;
						vertices[C3] = color;
						vertices[U3] = u2;
						vertices[V3] = v2;

						vertices[X4] = x2+pointX;
						vertices[Y4] = y1;
						vertices[C4] = color;
						vertices[U4] = u2;
						vertices[V4] = v1;
						
						System.out.println(""+vertices[X1]+""+vertices[X2]+""+vertices[X3]+""+vertices[X4]);
						batch.draw(region.getTexture(), vertices, 0, NUM_VERTICES);
					}
					x1=x2;
				}
				y2=y1;
				y1-=layerTileHeight;
			}
			return;
		}

		for (int row = row2; row >= row1; row--) 
		{
			int i = 0;
			// Bottom-edge distances use y1 and top-edge distances use y2, so each tile narrows
			// towards boundsY. x1 and x2 are the current left edge; x4 and x3 are the right edge.
			float x1=(boundsY-y1)*rate[i];
			float x2=(boundsY-y2)*rate[i];
			for (int col = col1; col < col2; col++) 
			{
				float x3=(boundsY-y2)*rate[i+1];
				float x4=(boundsY-y1)*rate[i+1];
				i++;
				TiledMapTileLayer.Cell cell = layer.getCell(col, row);
				System.out.println("col::"+col+"row::"+row);
				if (cell == null)
				{
					x1=x4;
					x2=x3;
					continue;
				}
				TiledMapTile tile = cell.getTile();

				if (tile != null) 
				{
					TextureRegion region = tile.getTextureRegion();
					float u1 = region.getU();
					float v1 = region.getV2();
					float u2 = region.getU2();
					float v2 = region.getV();

					// Corners go bottom-left, top-left, top-right, bottom-right, which is the quad
					// order the batch vertex layout uses.
					vertices[X1] = x1+pointX;
					vertices[Y1] = y1;
					vertices[C1] = color;
					vertices[U1] = u1;
					vertices[V1] = v1;

					vertices[X2] = x2+pointX;
					vertices[Y2] = y2;
					vertices[C2] = color;
					vertices[U2] = u1;
					vertices[V2] = v2;

					vertices[X3] = x3+pointX;
					vertices[Y3] = y2;
					vertices[C3] = color;
					vertices[U3] = u2;
					vertices[V3] = v2;

					vertices[X4] = x4+pointX;
					vertices[Y4] = y1;
					vertices[C4] = color;
					vertices[U4] = u2;
					vertices[V4] = v1;
					
					System.out.println(""+vertices[X1]+""+vertices[X2]+""+vertices[X3]+""+vertices[X4]);
					batch.draw(region.getTexture(), vertices, 0, NUM_VERTICES);
				}
				x1=x4;
				x2=x3;
			}
			// Moves down one row: the old bottom becomes the new top.
			y2=y1;
			y1-=layerTileHeight;
		}

	}

}
