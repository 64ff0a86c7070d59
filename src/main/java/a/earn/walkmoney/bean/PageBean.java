/*
 * Generic over the item type, so one class serves every paged list.
 */
package a.earn.walkmoney.bean;

import java.util.List;

import lombok.Getter;

/**
 * One page of a treasure-server list: list holds the page's items, pages the number of pages.
 */
@Getter
public final class PageBean<T> {
    private int pages;
    private List<T> list;
}
