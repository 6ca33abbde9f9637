/*
 * Immutable map marker for the Baidu clustering utility. It carries a position and a type that
 * picks its icon, plus a name, related text, house id and zuoLuo for whoever reads the item.
 */
package com.tellalio.zhididata.search;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.tellalio.zhididata.utility.IconUitility;

public class LandmarkOverlayItem implements ClusterItem {
    private final int houseId;
    private final String zuoLuo;
    private final LatLng mPosition;
    private final int itemType;
    private final String name;
    private final String relatedInfo;
    public LandmarkOverlayItem(LatLng latLng, String name, int type, String relatedInfo,int houseId, String zuoluo) {
        this.mPosition = latLng;
        this.itemType = type;
        this.name=name;
        this.relatedInfo=relatedInfo;
        this.houseId=houseId;
        this.zuoLuo=zuoluo;

    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Types inside the LAND_MARK_IDS range use their own icon, and any other value, negative
        // or too large, falls back to the last entry. With five ids, type 3 uses index 3, while
        // type 9 or -1 uses index 4. The array must not be empty.
        if (itemType < IconUitility.LAND_MARK_IDS.length && itemType >= 0) {
            return BitmapDescriptorFactory.fromResource(IconUitility.LAND_MARK_IDS[itemType]);
        } else {
            return BitmapDescriptorFactory.fromResource(IconUitility.LAND_MARK_IDS[IconUitility.LAND_MARK_IDS.length - 1]);
        }
    }

    public int getItemType() {
        return itemType;
    }

    public String getName(){
        return name;
    }
    public String getRelatedInfo(){
        return relatedInfo;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getZuoLuo() {
        return zuoLuo;
    }
}
