/*
 * Checks LinkList's inserts and removals by position, reading the whole list back through items()
 * after each change so that order and length are compared at once.
 */
package com.valsara.emo;

import com.valsara.emo.emo.base.LinkList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LinkListTest {

    /**
     * Copies the list out by index from 0 to getLength() - 1, so a wrong length shows up as a
     * missing or null entry.
     */
    private static List<Object> items(LinkList list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++) items.add(list.getData(i));
        return items;
    }

    @Test
    public void insertsAtTheFrontAndTheEnd() {
        LinkList list = new LinkList();
        list.addData("b");
        list.addData("a", 0);
        list.addData("c", 2);
        // Index 4 is past the end of the three-item list and -1 is before its start, so both calls
        // change nothing; index 2, equal to the length, appended "c".
        list.addData("x", 4);
        list.addData("x", -1);
        assertEquals(Arrays.asList("a", "b", "c"), items(list));
        assertNull(list.getData(3));
        assertNull(list.getData(-1));
    }

    @Test
    public void removesTheLastAndAMiddleNodeAndIgnoresOthers() {
        LinkList list = new LinkList();
        for (String s : new String[]{"a", "b", "c", "d"}) list.addData(s);
        list.remove(3);
        list.remove(1);
        // With two items left, index 2 is already out of range and, like -1, removes nothing.
        list.remove(2);
        list.remove(-1);
        assertEquals(Arrays.asList("a", "c"), items(list));
        // Checks that appending still works after the last node was removed, and again after
        // clear().
        list.addData("e");
        assertEquals(Arrays.asList("a", "c", "e"), items(list));
        list.clear();
        assertEquals(0, list.getLength());
        list.addData("f");
        assertEquals(Arrays.asList("f"), items(list));
    }
}
