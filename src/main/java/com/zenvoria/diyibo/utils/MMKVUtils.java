/*
 * Persists FileBean lists and other objects in the default MMKV instance as Gson JSON. Collections
 * use two layouts: numbered slots key_collection0 to key_collection50, managed by
 * getAllCollection, and one JSON array under key_collection, used by getAllCollectionList and
 * setCollection. setArray and the getArray pair store a key+size count plus key+index entries, and
 * time-line data is a single JSON array.
 */
package com.zenvoria.diyibo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.bean.FileBean;

import java.util.ArrayList;
import java.util.List;

public class MMKVUtils {

    private static final String TAG = "MMKVUtils";
    /**
     * Highest slot index, so the slot loops cover 51 keys, 0 through 50.
     */
    public static int maxNum = 50;


    public static ArrayList<FileBean> getAllCollection() {
        MMKV storeData = MMKV.defaultMMKV();
        String value;
        ArrayList<FileBean> myCollection = new ArrayList<>();
        Gson gson = new Gson();
        // Slots emptied by earlier deletions hold an empty string and are skipped. A slot whose
        // text is not valid JSON makes Gson throw out of the method.
        for (int i = 0; i <= maxNum; i++) {
            value = storeData.decodeString(Const.KEY_COLLECTION + i, "");
            if (!TextUtils.isEmpty(value)) {
                Log.d("获取所有 key:", Const.KEY_COLLECTION + i + " value : " + value);
                FileBean fileBean = gson.fromJson(value, FileBean.class);
                if (fileBean != null) {
                    myCollection.add(fileBean);
                }
            }
        }

        //根据数组长度重置key 否则可能会因为前面的删除操作存入的key并不是按照数组的顺序按顺位存到数组里
        for (int i = 0; i < myCollection.size(); i++) {
            myCollection.get(i).setCollectionKey(Const.KEY_COLLECTION + i);
        }
        // Rewrites all 51 slots so the stored data matches the renumbered keys. With beans in
        // slots 0, 3 and 7, they end up in 0, 1 and 2, and slots 3 to 50 are cleared.
        for (int i = 0; i <= maxNum; i++) {
            if (i >= myCollection.size()) {
                storeData.encode(Const.KEY_COLLECTION + i, "");
            } else {
                value = gson.toJson(myCollection.get(i));
                storeData.encode(Const.KEY_COLLECTION + i, value);
            }
        }
        return myCollection;
    }

    //保存一个集合
    public static <T> Boolean setArray(Context context, List<T> arry, String key) {
        MMKV storeData = MMKV.defaultMMKV();
        if (arry != null && arry.size() != 0) {
            //如果数组的size大于20，就先删除0下标
            if (arry.size() > 20) {
                arry.remove(0);
            }
            // The size entry bounds every later read, so leftover key+i entries from a longer
            // earlier save are never returned.
            storeData.putInt(key + "size", arry.size());
            for (int i = 0; i < arry.size(); i++) {
                //remove掉之前的key
                storeData.remove(key + i);
                //把元素转成json字符串
                String strJson = new Gson().toJson(arry.get(i));
                storeData.remove(strJson);
                storeData.putString(key + i, strJson);
            }
        } else {
            // The old size is read before it is set to 0, so the loop removes every stored item.
            int size2 = storeData.getInt(key + "size", 0);
            storeData.putInt(key + "size", 0);
            for (int i = 0; i < size2; i++) {
                if (storeData.getString(key + i, null) != null) {
                    storeData.remove(key + i);
                }
            }
        }
        return storeData.commit();
    }

    //取出一个集合
    @SuppressWarnings("unchecked") //忽略泛型转换的警告
    public static <T> ArrayList<T> getArray2(Context context, String key, T t) {

        MMKV storeData = MMKV.defaultMMKV();
        ArrayList<T> arrayList = new ArrayList<T>();
        // Each JSON string is parsed into the runtime class of t. A parse failure, or a null t,
        // throws inside the try, so that item is printed and skipped and the list comes back
        // shorter than size.
        int size = storeData.getInt(key + "size", 0);
        for (int i = 0; i < size; i++) {
            if (storeData.getString(key + i, null) != null) {
                try {
                    Gson gson = new Gson();
                    T item = (T) gson.fromJson(storeData.getString(key + i, null), t.getClass());
                    arrayList.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    /**
     * Reads exactly as getArray2 does: the same keys, the same class taken from t, and the same
     * skipping of failed items.
     */
    public static <T> ArrayList<T> getArray(Context context, String key, T t) {

        MMKV storeData = MMKV.defaultMMKV();
        ArrayList<T> arrayList = new ArrayList<T>();
        int size = storeData.getInt(key + "size", 0);
        for (int i = 0; i < size; i++) {
            if (storeData.getString(key + i, null) != null) {
                try {

                    Gson gson = new Gson();

                    T item = (T) gson.fromJson(storeData.getString(key + i, null), t.getClass());
                    arrayList.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    public static List<FileBean> getTimeLineData() {
        MMKV storeData = MMKV.defaultMMKV();
        // decodeString without a default returns null when the key is absent; isEmpty treats that
        // as empty, so the caller gets an empty ArrayList.
        String value = storeData.decodeString(Const.KEY_TIME_LINE_DATA);
        Log.d(TAG, "时间轴取出 getTimeLineData: " + value);
        List<FileBean> myCollection = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            Gson gson = new Gson();
            myCollection = gson.fromJson(value, new com.google.gson.reflect.TypeToken<List<FileBean>>() {
            }.getType());
        }
        return myCollection;
    }

    public static void setTimeLineData(List<FileBean> timeLineList) {
        MMKV storeData = MMKV.defaultMMKV();
        Gson gson = new Gson();
        // Gson writes a null list as the text null, which getTimeLineData parses back to null
        // instead of an empty list.
        String value = gson.toJson(timeLineList);
        storeData.encode(Const.KEY_TIME_LINE_DATA, value);
        Log.d(TAG, "时间轴保存 setTimeLineData:" + value);
    }

    public static ArrayList<FileBean> getAllCollectionList() {
        MMKV storeData = MMKV.defaultMMKV();
        // Reads the single JSON array under the bare key, not the numbered slots that
        // getAllCollection manages.
        String value = storeData.decodeString(Const.KEY_COLLECTION);
        Log.d(TAG, "时间轴取出 getTimeLineData: " + value);
        ArrayList<FileBean> myCollection = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            Gson gson = new Gson();
            myCollection = gson.fromJson(value, new com.google.gson.reflect.TypeToken<List<FileBean>>() {
            }.getType());
        }
        return myCollection;
    }

    public static boolean setCollection(ArrayList<FileBean> fileBeanList) {
        MMKV storeData = MMKV.defaultMMKV();
        Gson gson = new Gson();
        String strJson = gson.toJson(fileBeanList);
        return storeData.encode(Const.KEY_COLLECTION, strJson);
    }

}
