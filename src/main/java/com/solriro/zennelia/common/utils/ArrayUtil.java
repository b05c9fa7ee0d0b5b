/*
 * String helpers that split delimited text into arrays or X/Y pairs and join lists back into one
 * string. String.split treats model as a regular expression, while indexOf matches it literally.
 */
package com.solriro.zennelia.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArrayUtil {

    public static String[] strToArray(String param,String model){
        // Without the delimiter, the whole string becomes one element: "abc" with "," gives
        // ["abc"].
        if(param.indexOf(model)<0){
            return new String[]{param};
        }
        return param.split(model);
    }

    public static List<Map> strToMapList(String param, String model){
        List<Map> listMap = new ArrayList<>();
        if(param.indexOf(model)<0){
            return listMap;
        }
        String[] paramSet = param.split(model);
        // An odd piece count yields an empty list. "1,2,3,4" with "," gives [{X:1,Y:2},{X:3,Y:4}].
        if (paramSet.length%2 == 0){
            for (int i=0;i<paramSet.length/2;i++ ){
                Map map = new HashMap();
                map.put("X",paramSet[i*2]);
                map.put("Y",paramSet[i*2+1]);
                listMap.add(map);
            }
        }
        return listMap;
    }

    public static String listToString(List<String> list,String model){
        // A null or empty list gives "".
        String result = "";
        if(list !=null && list.size()>0){
            StringBuffer stringBuffer = new StringBuffer();
            for (String s :list){
                // Each element gets a trailing delimiter: ["a","b"] with "," gives "a,b," before
                // trimming.
                stringBuffer.append(s+model);
            }
            // 去掉末尾的分隔符
            result = stringBuffer.substring(0,stringBuffer.length()-String.valueOf(model).length());
        }
        return result;
    }

}
