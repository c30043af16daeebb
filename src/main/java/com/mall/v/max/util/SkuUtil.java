/*
 * Works out which product attribute values can still be chosen given a partial selection. The
 * constructor flattens every group's values into skuAttrs and fills a square matrix where 1 means
 * two values may appear together: all values of one group, plus each pair inside every
 * productValue key. getAttrsBySelect ANDs the selected values' columns and flags each value
 * enabled or not.
 */
package com.mall.v.max.util;

import android.util.Log;

import com.mall.v.max.model.ProductDetailResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkuUtil {
    /**
     * Square table indexed by position in skuAttrs; each pair is set in both directions, so it
     * stays symmetric.
     */
    private int[][] matrix;
    private List<String> skuAttrs = new ArrayList<>();
    public List<ProductDetailResp.ProductAttrBean> attrs;

    public SkuUtil(List<ProductDetailResp.ProductAttrBean> attrs, LinkedHashMap<String, ProductDetailResp.ProductValue> productValue) {
        if (attrs == null) {
            return;
        }
        this.attrs = attrs;
        for (ProductDetailResp.ProductAttrBean attr : attrs) {
            skuAttrs.addAll(attr.attr_values);
        }
        matrix = new int[skuAttrs.size()][skuAttrs.size()];


        // values of the same attribute group are always compatible with each other
        int indexOuter = 0;
        // indexOuter is the first flat index of the current group, so each group fills only its
        // own block, e.g. rows and columns 2-3 for a second two-value group after a first
        // two-value group.
        for (ProductDetailResp.ProductAttrBean attr : attrs) {
            int indexInner = indexOuter;
            for (String s : attr.attr_values) {
                int column = indexOuter;
                for (String s2 : attr.attr_values) {
                    matrix[indexInner][column] = 1;
                    column++;
                }
                indexInner++;
            }
            indexOuter = indexInner;
        }
        if (productValue == null) {
            return;
        }
        for (Map.Entry<String, ProductDetailResp.ProductValue> stringProductValueEntry : productValue.entrySet()) {
            // With i and j both covering all parts, a key like red,S marks red-S, S-red and each
            // value with itself.
            String[] keys = stringProductValueEntry.getKey().split(",");
            for (int i = 0; i < keys.length; i++) {
                for (int j = 0; j < keys.length; j++) {
                    int indexI = skuAttrs.indexOf(keys[i]);
                    int indexJ = skuAttrs.indexOf(keys[j]);
                    Log.e("printArray", stringProductValueEntry.getKey() + " == " + keys[i] + "," + keys[j] + " == " + indexI + "," + indexJ);
                    matrix[indexJ][indexI] = 1;
                }
            }
        }

        printArray();
    }

    //根据当卡已经选中的属性查找可能的组合
    public List<ProductDetailResp.ProductAttrBean> getAttrsBySelect(List<String> specs) {
        if (specs != null && specs.size() > 0) {
            Log.e("getAttrsBySelect", Arrays.toString(specs.toArray()));
        }
        List<Integer> indexList = new ArrayList<>();
        for (String attr : specs) {
            int index = skuAttrs.indexOf(attr);
            if (index >= 0) {
                indexList.add(index);
            }

        }
        // Starting at all ones, a row stays 1 only if that value is compatible with every selected
        // value, so an empty selection enables everything; selecting red keeps M only if some key
        // pairs red with M.
        int[] temp = new int[matrix.length];
        for (int i = 0; i < matrix.length; i++) {
            temp[i] = 1;
        }

        for (Integer column : indexList) {
            for (int i = 0; i < matrix.length; i++) {
                temp[i] = temp[i] & (matrix[i][column]);
            }
        }
        for (int i = 0; i < skuAttrs.size(); i++) {
            Log.e("getAttrsBySelect", skuAttrs.get(i) + " == " + temp[i]);
        }

        int index = 0;
        // The running index follows group order and matches skuAttrs only when each attr_value
        // list has the count and order of its attr_values; beans change in place and the same list
        // is returned.
        for (ProductDetailResp.ProductAttrBean attr : attrs) {
            for (int i = 0; i < attr.attr_value.size(); i++) {
                attr.attr_value.get(i).enabled = temp[index] == 1;
                index++;
            }
        }
        return attrs;
    }

    private void printArray() {
        StringBuilder build = new StringBuilder();
        for (int i = 0; i < matrix.length; i++) {
            build.setLength(0);
            for (int j = 0; j < matrix.length; j++) {
                build.append(matrix[i][j]).append("  ");
            }
            Log.e("printArray", getStr(skuAttrs.get(i)) + ":  " + build.toString());
        }
    }

    /**
     * Pads to 30 characters so logged rows line up; longer names stay unchanged.
     */
    private String getStr(String next) {
        StringBuilder b = new StringBuilder(next);
        for (int i = next.length(); i < 30; i++) {
            b.append(" ");
        }
        return b.toString();
    }
}
