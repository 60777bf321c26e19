/*
 * Gives older pages other names for addresses kept in Urls. Each constant is static final and
 * copies the matching Urls field when ApiUrls is first initialized, so an address has to be
 * changed in Urls. A reassignment made in Urls after that point would not show up here.
 */
package com.soltedex.reader.common;

/**
 * 旧页面使用的接口地址名，均为 Urls 中的地址
 */
public class ApiUrls {
	/**
	 * Every field below is a one-to-one alias. Two names may point at the same Urls field, so
	 * check Urls before adding a new alias.
	 */
	public static final String BOOKSHELF_LIST = Urls.BOOKSHELF_MYBOOKS;
	public static final String REMOVE_FROM_SHELF = Urls.BOOKSHELF_DELETE_BOOK;
	public static final String ADD_TO_SHELF = Urls.BOOKSHELF_ADD_BOOK;
	public static final String BOOK_DETAIL = Urls.BOOKSHELF_DETAIL;
	public static final String UPLOAD_READ_PROGRESS = Urls.BOOKSEHLF_UPLOADT_READRECORD;
	public static final String BOOK_COMMENT_LIST = Urls.BOOK_DETAIL_FRAGMENT_SHUPING;
	public static final String SEND_REVIEW = Urls.TAOLUN_SEDN_COMMEN;
	public static final String COMMENT_REPLY = Urls.TAOLUN_SEDN_OTHER;
	public static final String BBS_REPLY = Urls.SOCIETY_SEND_JG_TIEZI_HUIFU;
	public static final String PERSONAL_CONTACTS = Urls.PERSONAL_GET_CHAT_LIST;
	public static final String SEND_MESSAGE = Urls.PERSONAL_SEND_CHAT_MSG;
	public static final String SEARCH_HOT_WORDS = Urls.WORLD_HOT_WORDS;
	public static final String SEARCH_LITERATURE = Urls.WORLD_HOT_WORDS_SEARCH;
	public static final String NOVEL_CONTENT_URL = Urls.NOVEL_CONTETN;
	public static final String NOVEL_CACHE_URL = Urls.CACHE_BOOK;
	public static final String TUCAO_LIST_URL = Urls.READE_TUCAO;
	public static final String TUCAO_POST_URL = Urls.SEND_TUCAO;
	public static final String TUCAO_NUMBER_URL = Urls.READ_TUCAO_NUMBER;
	public static final String similarBooks = Urls.GET_SIMILAR_BOOKS;
}
