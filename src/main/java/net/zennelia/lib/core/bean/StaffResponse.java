/*
 * Models the staff list response. staff_list maps a category key (sale, admin, micro_store or
 * product_manager) to a map of Wrapper entries, and each Wrapper pairs a shop name with that
 * shop's staff. The list getters flatten one category's wrappers into one list. getRealAdmins
 * instead keeps the admin wrappers apart and orders them by key through sortMapByKey.
 */
package net.zennelia.lib.core.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StaffResponse extends Response {
    Map<String, Map<String, Wrapper>> staff_list;

    /**
     * Returns null when there is no staff_list or no sale category, and an empty list when the
     * category has no wrappers. Staff from all wrappers are joined in the inner map's iteration
     * order. Each wrapper needs a non-null staff_list, because addAll throws on null.
     */
    public List<Staff> getStaffs() {
        List<Staff> staffs = new ArrayList<>();
        if (staff_list == null) return null;
        Map<String, Wrapper> shopStaffList = staff_list.get("sale");
        if (shopStaffList == null) return null;
        Collection<Wrapper> collection = shopStaffList.values();
        for (Wrapper wrapper : collection) {
            staffs.addAll(wrapper.staff_list);
        }
        return staffs;
    }

    /**
     * Same flattening as getStaffs, applied to the admin category.
     */
    public List<Staff> getAdmins() {
        List<Staff> admins = new ArrayList<>();
        if (staff_list == null) return null;
        Map<String, Wrapper> shopStaffList = staff_list.get("admin");
        if (shopStaffList == null) return null;
        Collection<Wrapper> collection = shopStaffList.values();
        for (Wrapper wrapper : collection) {
            admins.addAll(wrapper.staff_list);
        }
        return admins;
    }

    /**
     * Unlike getAdmins, keeps one Wrapper per key and returns them sorted. Returns null when
     * staff_list or the admin category is missing, or when the admin map is empty.
     */
    public Map<String, Wrapper> getRealAdmins() {
        if (staff_list == null) return null;
        Map<String, Wrapper> admins = staff_list.get("admin");
        return sortMapByKey(admins);
    }

    /**
     * 对 有序map排列
     */
    public static Map<String, StaffResponse.Wrapper> sortMapByKey(Map<String, StaffResponse.Wrapper> oriMap) {
        // Both null and empty input give null, not an empty map.
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        // The comparator is plain String.compareTo, so keys sort as text: for example, 10 comes
        // before 9. A null key would throw.
        Map<String, StaffResponse.Wrapper> sortedMap = new TreeMap<String, StaffResponse.Wrapper>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                int intKey1 = key1.compareTo(key2);

                return intKey1;
            }
        });
        // Copies the entries into a new map, but the Wrapper objects themselves are shared with
        // oriMap.
        sortedMap.putAll(oriMap);

        return sortedMap;
    }

    /**
     * Same flattening as getStaffs, applied to the micro_store category.
     */
    public List<Staff> getMicroStore() {
        List<Staff> microStore = new ArrayList<>();
        if (staff_list == null) return null;
        Map<String, Wrapper> microStoreWrapper = staff_list.get("micro_store");
        if (microStoreWrapper == null) return null;
        Collection<Wrapper> collection = microStoreWrapper.values();
        for (Wrapper wrapper : collection) {
            microStore.addAll(wrapper.staff_list);
        }
        return microStore;
    }

    /**
     * Same flattening as getStaffs, applied to the product_manager category.
     */
    public List<Staff> getProductManager() {
        List<Staff> microStore = new ArrayList<>();
        if (staff_list == null) return null;
        Map<String, Wrapper> microStoreWrapper = staff_list.get("product_manager");
        if (microStoreWrapper == null) return null;
        Collection<Wrapper> collection = microStoreWrapper.values();
        for (Wrapper wrapper : collection) {
            microStore.addAll(wrapper.staff_list);
        }
        return microStore;
    }

    /**
     * Pairs a shop name with that shop's staff; the flattening getters read only staff_list.
     */
    public static class Wrapper {
        public String shop_name;
        public List<Staff> staff_list;

        public Wrapper(String shopName, List<Staff> staffList) {
            shop_name = shopName;
            staff_list = staffList;
        }
    }
}
