/*
 * Keeps a singly linked list of objects behind a head node whose data field holds the element
 * count as an Integer, so getLength reads that count instead of walking the list. Inserts and
 * removes find their neighbours through getNode, which walks from the head, and then adjust the
 * count. Index -1 means the head itself, so position 0 needs no special case. Out-of-range indexes
 * make inserts and removes do nothing, and make reads return null.
 */
package com.valsara.emo.emo.base;

/**
 *
 * 链表
 */

public class LinkList {
    private Node head;// 表头结点

    // 初始化单链表
    public LinkList() {
        // The head is never an element: its data is the count, starting at 0, and getLength casts
        // it back to Integer.
        this.head = new Node(0);
    }

    // 获取索引对应的元素的引用
    private Node getNode(int index) {
        if (index < -1)
            return null;
        if (index == -1)
            return head;
        if (index >= getLength())
            return null;
        Node curNode = head;
        // Takes index+1 hops because the head sits before element 0; for example, index 2 takes
        // three next steps.
        for (int i = 0; i <= index; i++)
            curNode = curNode.next;
        return curNode;
    }

    // 获取索引对应的元素值
    public Object getData(int index) {
        if (index > -1 && index < getLength())
            return getNode(index).data;
        return null;
    }

    // 获取单链表的长度
    public int getLength() {
        return (Integer) head.data;
    }

    // 添加元素
    public void addData(Object data, int index)//在指定索引插入元素，位置为第index+1
    {
        if (index > getLength() || index < 0)
            return;
        // The new node points at the node now at index, or at null when index equals the length.
        // Then the node before it, or the head when index is 0, links to the new node.
        Node tmpNode = new Node(data, getNode(index));
        getNode(index - 1).next = tmpNode;
        head.data = (Integer) head.data + 1;
    }

    // 添加元素
    public void addData(Object data){
        addData(data,getLength());
    }

    public void remove(int index) {
        if (index > getLength() - 1 || index < 0)
            return;
        // Removing the last element only cuts the link. Otherwise the predecessor skips to the
        // successor; index 0 uses the head as predecessor.
        if(index == getLength()-1){
            getNode(index - 1).next = null;
        }else{
            getNode(index - 1).next = getNode(index + 1);
        }
        head.data = (Integer) head.data - 1;
    }

    public void clear() {
        // Removes from the back so each remaining index stays valid while the count drops.
        for (int i = getLength() - 1; i >= 0; i--) {
            remove(i);
        }
    }

    // 显示所有节点
    public void display() {
        Node curNode = head;
        while (true) {
            curNode = curNode.next;
            if (curNode == null) {
                break;
            }
            System.out.print(curNode.data + " ");
        }
        System.out.println();
    }

}
