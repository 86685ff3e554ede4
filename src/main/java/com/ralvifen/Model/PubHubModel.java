/*
 * Article record that Gson parses from JSON and that Android components pass around as a
 * Parcelable, with its journal details in a nested Journal. Gson maps each annotated field from
 * its key. The Parcel constructor and writeToParcel then copy a fixed subset in one shared order:
 * sixteen strings with the author list after source, then the Journal, then the favourite and
 * my-article flags. type, serionNumber, isLoaded and articleSerialNumber are not in that order, so
 * an instance rebuilt from a Parcel has them at 0 or false.
 */
package com.ralvifen.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PubHubModel implements Parcelable {

    @SerializedName("PMID")
    @Expose
    private String pMID;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("PubDate")
    @Expose
    private String pubDate;
    @SerializedName("EPubDate")
    @Expose
    private String ePubDate;
    @SerializedName("Source")
    @Expose
    private String source;
    /**
     * Null until Gson finds an Authors array or setAuthors runs. writeStringList and
     * createStringArrayList both handle null, so a missing list comes back from a parcel round
     * trip as null.
     */
    @SerializedName("Authors")
    @Expose
    private List<String> authors = null;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Pages")
    @Expose
    private String pages;
    @SerializedName("DOI")
    @Expose
    private String dOI;
    @SerializedName("SO")
    @Expose
    private String sO;
    @SerializedName("PMCID")
    @Expose
    private String pMCID;
    @SerializedName("PMC")
    @Expose
    private String pMC;
    @SerializedName("EID")
    @Expose
    private String eID;
    @SerializedName("PII")
    @Expose
    private String pII;
    /**
     * Named _abstract because abstract is a Java keyword, while the JSON key is still Abstract.
     */
    @SerializedName("Abstract")
    @Expose
    private String _abstract;

    @SerializedName("CopyrightInformation")
    @Expose
    private String copyrightInformation;
    @SerializedName("ArticleDate")
    @Expose
    private String articleDate;
    /**
     * A nested object parsed from the Journal key and written to the parcel as its own Parcelable.
     */
    @SerializedName("Journal")
    @Expose
    private Journal journal;


    private boolean isFavourite;
    private boolean isMyArticle;


    public PubHubModel() {
    }
    /**
     * Parsed from a lowercase type key, unlike the capitalised article keys, and not written to
     * the parcel.
     */
    @SerializedName("type")
    @Expose
    private int type;

    /**
     * Read from the key spelled serionNumber and not written to the parcel, so it resets to 0
     * after a round trip.
     */
    @SerializedName("serionNumber")
    @Expose
    private int serionNumber;

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Declared after its accessors, and neither annotated nor written to the parcel, so it is
     * false in any instance rebuilt from a Parcel.
     */
    private boolean isLoaded;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSerionNumber() {
        return serionNumber;
    }

    public void setSerionNumber(int serionNumber) {
        this.serionNumber = serionNumber;
    }

    public boolean isMyArticle() {
        return isMyArticle;
    }

    public void setMyArticle(boolean myArticle) {
        isMyArticle = myArticle;
    }

    /**
     * Each read must line up with the matching write in writeToParcel, because a Parcel has no
     * field names. The Journal is read with Journal's class loader so its CREATOR can be found.
     */
    protected PubHubModel(Parcel in) {
        pMID = in.readString();
        id = in.readString();
        pubDate = in.readString();
        ePubDate = in.readString();
        source = in.readString();
        authors = in.createStringArrayList();
        title = in.readString();
        pages = in.readString();
        dOI = in.readString();
        sO = in.readString();
        pMCID = in.readString();
        pMC = in.readString();
        eID = in.readString();
        pII = in.readString();
        _abstract = in.readString();
        copyrightInformation = in.readString();
        articleDate = in.readString();
        journal = in.readParcelable(Journal.class.getClassLoader());
        // A byte of 0 means false and any other value means true, matching the 1 or 0 that
        // writeToParcel writes.
        isFavourite = in.readByte() != 0;
        isMyArticle=in.readByte() != 0;


    }

    /**
     * Android uses this to rebuild PubHubModel instances and arrays from Parcels.
     */
    public static final Creator<PubHubModel> CREATOR = new Creator<PubHubModel>() {
        @Override
        public PubHubModel createFromParcel(Parcel in) {
            return new PubHubModel(in);
        }

        @Override
        public PubHubModel[] newArray(int size) {
            return new PubHubModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pMID);
        dest.writeString(id);
        dest.writeString(pubDate);
        dest.writeString(ePubDate);
        dest.writeString(source);
        dest.writeStringList(authors);
        dest.writeString(title);
        dest.writeString(pages);
        dest.writeString(dOI);
        dest.writeString(sO);
        dest.writeString(pMCID);
        dest.writeString(pMC);
        dest.writeString(eID);
        dest.writeString(pII);
        dest.writeString(_abstract);
        dest.writeString(copyrightInformation);
        dest.writeString(articleDate);
        // Hands off to Journal.writeToParcel with the same flags. A null journal is written as a
        // null marker and read back as null.
        dest.writeParcelable(journal, flags);
        dest.writeByte((byte) (isFavourite ? 1 : 0));
        dest.writeByte((byte) (isMyArticle ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPMID() {
        return pMID;
    }

    public void setPMID(String pMID) {
        this.pMID = pMID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getEPubDate() {
        return ePubDate;
    }

    public void setEPubDate(String ePubDate) {
        this.ePubDate = ePubDate;
    }

    /**
     * Declared to return Object although the field is a String, so callers need a cast or toString
     * to use it as text. getSO, getPMCID, getPMC and getEID do the same.
     */
    public Object getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getDOI() {
        return dOI;
    }

    public void setDOI(String dOI) {
        this.dOI = dOI;
    }

    public Object getSO() {
        return sO;
    }

    public void setSO(String sO) {
        this.sO = sO;
    }

    public Object getPMCID() {
        return pMCID;
    }

    public void setPMCID(String pMCID) {
        this.pMCID = pMCID;
    }

    public Object getPMC() {
        return pMC;
    }

    public void setPMC(String pMC) {
        this.pMC = pMC;
    }

    public Object getEID() {
        return eID;
    }

    public void setEID(String eID) {
        this.eID = eID;
    }

    public String getPII() {
        return pII;
    }

    public void setPII(String pII) {
        this.pII = pII;
    }

    public String getAbstract() {
        return _abstract;
    }

    public void setAbstract(String _abstract) {
        this._abstract = _abstract;
    }

    public String getCopyrightInformation() {
        return copyrightInformation;
    }

    public void setCopyrightInformation(String copyrightInformation) {
        this.copyrightInformation = copyrightInformation;
    }

    public String getArticleDate() {
        return articleDate;
    }

    public void setArticleDate(String articleDate) {
        this.articleDate = articleDate;
    }

    public Journal getJournal() {
        return journal;
    }

    public void setJournal(Journal journal) {
        this.journal = journal;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * A plain int kept apart from serionNumber, with no Gson annotation and no place in the
     * parcel.
     */
    private int articleSerialNumber;

    public int getArticleSerialNumber() {
        return articleSerialNumber;
    }

    public void setArticleSerialNumber(int articleSerialNumber) {
        this.articleSerialNumber = articleSerialNumber;
    }

}
