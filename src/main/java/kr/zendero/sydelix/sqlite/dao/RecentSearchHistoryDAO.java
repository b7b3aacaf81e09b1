/*
 * Data-access object for RecentSearchHistory rows. It adds no code of its own and inherits every
 * operation from the SQLiteSimple generic DAO, bound to RecentSearchHistory.
 */
package kr.zendero.sydelix.sqlite.dao;

import android.content.Context;

import garin.artemiy.sqlitesimple.library.SQLiteSimpleDAO;

import kr.zendero.sydelix.sqlite.models.RecentSearchHistory;

public class RecentSearchHistoryDAO extends SQLiteSimpleDAO<RecentSearchHistory> {

    public RecentSearchHistoryDAO(Context context) {
        super(RecentSearchHistory.class, context);
    }
    }
