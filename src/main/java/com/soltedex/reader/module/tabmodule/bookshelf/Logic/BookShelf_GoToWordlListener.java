/*
 * Callback contract with two methods: one takes no arguments, one receives a Personal_Info_Entity.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Logic;

import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;

public interface BookShelf_GoToWordlListener {
    void showWorld();

    void showPersonInfo(Personal_Info_Entity m_Entity);
}
