/*
 * Linked-list node: one value plus the following node, which the one-argument constructor leaves
 * null.
 */
package com.valsara.emo.emo.base;

/**
 *
 * 链表结点
 */

public class Node {

    public Object data;
    public Node next;

    public Node(Object data) {
        this(data, null);
    }

    public Node(Object data, Node next) {
        this.data = data;
        this.next = next;
    }

}
