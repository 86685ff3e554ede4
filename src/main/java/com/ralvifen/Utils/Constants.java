package com.ralvifen.Utils;

/**
 * Shared values. The two service addresses can be pointed elsewhere with Java system properties
 * (healthtopic.search.api, healthtopic.contact.url), as the tests and the README's start do.
 */
public class Constants {

    /**
     * The term of the search under way; cleared when the results list is left.
     */
    public static String searchText = "";

    /**
     * Read once when the class loads, so setting the property later has no effect. The term is
     * appended after this address.
     */
    public static final String SEARCH_TERM_API = System.getProperty("healthtopic.search.api",
            "https://wsearch.nlm.nih.gov/ws/query?db=healthTopics&term=");

    /**
     * Empty when the property is not set.
     */
    public static final String CONTACT_DETAILS_URL = System.getProperty("healthtopic.contact.url", "");

    /**
     * Preference keys: the count of actions towards the next rewarded video, and 1 once "remove
     * ads" was bought.
     */
    public static final String ADS_COUNTER = "ADS_COUNTER";
    public static final String IN_APP_PURCHASE = "IN_APP_PURCHASE";
}
