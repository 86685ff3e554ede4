/*
 * Serializable, string-based record of one article, with journal fields such as ISSN, volume,
 * issue and title stored in the same object rather than in a nested type. Fields are read and
 * written only through getters and setters, with no validation. Some strings start as an empty
 * string and others as null, so an unset field returns "" or null depending on which field it is.
 * Author data exists both as one string and as a list, and no code keeps the two in step.
 */
package com.ralvifen.Model;

import java.io.Serializable;
import java.util.List;

public class MyArticleListModel implements Serializable {
    private String PMID = "";
    /**
     * Id, EPubDate and Source start as "", but PubDate has no initializer and stays null until
     * setPubDate runs.
     */
    private String Id = "", PubDate,
            EPubDate = "", Source = "";

    /**
     * In this declaration Title, PMCID, Abstract, Volume and ISOAbbreviation are null by default,
     * and every other name starts as "". For example, a fresh instance returns null from getTitle
     * but "" from getPages.
     */
    private String Title, Pages = "", DOI = "", SO = "", PMCID, PMC = "",
            EID = "", PII = "", Abstract, CopyrightInformation = "", ArticleDate = "", ISSN = "", ISSNType = "", Volume, Issue = "", JournalPubDate = "", JournalTitle = ""
            , ISOAbbreviation;

    /**
     * Holds the authors as a single string and is set independently of the authors list below, so
     * the two can disagree.
     */
    private String listAuthors = null;
    private String ImpactFactor = "";
    /**
     * The serial number is kept as a String that defaults to "", not as a number.
     */
    private String serailnumber = "";
    /**
     * Null until setAuthors runs. The setter stores the given list reference, so later changes to
     * that list show through this object.
     */
    private List<String> authors = null;

    /**
     * The empty constructor lets the object be built field by field through the setters.
     */
    public MyArticleListModel() {

    }

    public String getPMID() {
        return PMID;
    }

    public void setPMID(String PMID) {
        this.PMID = PMID;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }


    public String getPubDate() {
        return PubDate;
    }

    public void setPubDate(String pubDate) {
        PubDate = pubDate;
    }

    public String getEPubDate() {
        return EPubDate;
    }

    public void setEPubDate(String EPubDate) {
        this.EPubDate = EPubDate;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    /**
     * Returns null on a fresh instance, unlike most of the strings here.
     */
    public String getListAuthors() {
        return listAuthors;
    }

    public void setListAuthors(String listAuthors) {
        this.listAuthors = listAuthors;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPages() {
        return Pages;
    }

    public void setPages(String pages) {
        Pages = pages;
    }

    public String getDOI() {
        return DOI;
    }

    public void setDOI(String DOI) {
        this.DOI = DOI;
    }

    public String getSO() {
        return SO;
    }

    public void setSO(String sO) {
        this.SO = sO;
    }

    public String getPMCID() {
        return PMCID;
    }

    public void setPMCID(String PMCID) {
        this.PMCID = PMCID;
    }


    public String getPMC() {
        return PMC;
    }

    public void setPMC(String PMC) {
        this.PMC = PMC;
    }

    public String getEID() {
        return EID;
    }

    public void setEID(String EID) {
        this.EID = EID;
    }

    public String getPII() {
        return PII;
    }

    public void setPII(String PII) {
        this.PII = PII;
    }

    public String getAbstract() {
        return Abstract;
    }

    /**
     * The parameter is named abstract1 because abstract is a Java keyword.
     */
    public void setAbstract(String abstract1) {
        Abstract = abstract1;
    }

    public String getCopyrightInformation() {
        return CopyrightInformation;
    }

    public void setCopyrightInformation(String copyrightInformation) {
        CopyrightInformation = copyrightInformation;
    }

    public String getArticleDate() {
        return ArticleDate;
    }

    public void setArticleDate(String articleDate) {
        ArticleDate = articleDate;
    }

    public String getISSN() {
        return ISSN;
    }

    public void setISSN(String ISSN) {
        this.ISSN = ISSN;
    }

    public String getISSNType() {
        return ISSNType;
    }

    public void setISSNType(String ISSNType) {
        this.ISSNType = ISSNType;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    public String getIssue() {
        return Issue;
    }

    public void setIssue(String issue) {
        Issue = issue;
    }

    public String getJournalPubDate() {
        return JournalPubDate;
    }

    public void setJournalPubDate(String journalPubDate) {
        JournalPubDate = journalPubDate;
    }

    public String getJournalTitle() {
        return JournalTitle;
    }

    public void setJournalTitle(String journalTitle) {
        JournalTitle = journalTitle;
    }

    public String getISOAbbreviation() {
        return ISOAbbreviation;
    }

    public void setISOAbbreviation(String ISOAbbreviation) {
        this.ISOAbbreviation = ISOAbbreviation;
    }

    public String getImpactFactor() {
        return ImpactFactor;
    }

    public void setImpactFactor(String impactFactor) {
        ImpactFactor = impactFactor;
    }

    public String getSerailnumber() {
        return serailnumber;
    }

    /**
     * Stores the string as given, with no parsing or format check on the serial number.
     */
    public void setSerailnumber(String serailnumber) {
        this.serailnumber = serailnumber;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }
}
