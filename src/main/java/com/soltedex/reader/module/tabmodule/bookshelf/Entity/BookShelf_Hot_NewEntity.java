/*
 * Subclass adding nothing to BookShelfHotTable; it reuses all inherited fields unchanged.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Entity;

public class BookShelf_Hot_NewEntity extends BookShelfHotTable
{
}
