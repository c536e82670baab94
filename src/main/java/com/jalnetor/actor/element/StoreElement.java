/*
 * Store build description: reads size, rate and a comma-separated mask after the parent's columns,
 * and newActor builds a Store.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.MyActor;
import com.jalnetor.actor.Store;

public class StoreElement extends BuildElement{
    public int size,rate;
    public short[] mask;
    @Override
    public int readData(String[] data) {
        int index=super.readData(data);
        size=Integer.parseInt(data[index++]);
        rate=Integer.parseInt(data[index++]);

        // Mask text "1,4,7" becomes {1, 4, 7}. An empty field splits into one empty string, and
        // parseShort throws on it.
        String[] str=data[index++].split(",");
        mask=new short[str.length];
        for (int i=0,n=mask.length;i<n;i++)
            mask[i]=Short.parseShort(str[i]);
        return index;
    }

    @Override
    public MyActor newActor() {
        return new Store(this);
    }



}
