/*
 * Describes the JSON reply for one app's details so that Gson can fill it. The root AppDetail
 * holds a code, a ContextBean with a total, and a DataBean. The DataBean holds one AppBean, which
 * carries the app's fields plus lists of LevelBean and TagsBean. No method computes or checks
 * anything, and every accessor only reads or writes its field. Gson matches JSON keys to field
 * names, or to the @SerializedName value where one is given, so the field names are the wire
 * format.
 */
package com.dd.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the reply. A key missing from the JSON leaves its field at the Java default, so context
 * and data may be null and code may be 0 when the reply is sparse.
 */
public class AppDetail {

    /**
     * Filled from the JSON object under "context"; it is unrelated to the Android Context in DLSDK
     * despite the shared name.
     */
    private ContextBean context;
    /**
     * This class attaches no meaning to any code value, and nothing here checks it before data is
     * read.
     */
    private int code;
    /**
     * Reaching the app means calling getData().getApp(). Either step can return null when the JSON
     * lacks "data" or "app", so a caller chaining them has to test each one.
     */
    private DataBean data;

    public ContextBean getContext() {
        return context;
    }

    public void setContext(ContextBean context) {
        this.context = context;
    }

    /**
     * Returns 0 both for an explicit 0 and for a reply that has no "code" key.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, as are the other beans here, so Gson can build it without an enclosing
     * AppDetail instance.
     */
    public static class ContextBean {

        /**
         * Read from the "total" key inside the "context" object; it stays 0 when that key is
         * absent.
         */
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class DataBean {

        /**
         * Holds a single app object, not a list. A JSON array under "app" does not fit this type,
         * and Gson fails the parse instead of picking an element.
         */
        private AppBean app;

        /**
         * May return null even when data itself is present, if the "data" object has no "app" key.
         */
        public AppBean getApp() {
            return app;
        }

        public void setApp(AppBean app) {
            this.app = app;
        }

        /**
         * Flat holder for the app's properties. Gson reads and writes the fields directly, so
         * renaming a field changes which JSON key fills it, while renaming a getter or setter does
         * not.
         */
        public static class AppBean {

            /**
             * Each name must equal its JSON key exactly, case and underscores included. Changing
             * big_icon to bigIcon, for example, would leave the field null after parsing.
             */
            private String big_icon;
            private String gpUrl355;
            private String is_hot;
            private String traffic_ratio;
            /**
             * Int fields take whole JSON numbers only. A value with a fraction such as 2.5, or one
             * beyond 2147483647, makes Gson throw instead of truncating.
             */
            private int category_id;
            private String category_url_tag;
            private int is_free_traffic;
            /**
             * fileSize is an int, so a JSON value of 3000000000 would exceed 2147483647 and fail
             * the whole parse. The String size field comes from its own key and is never derived
             * from fileSize.
             */
            private int fileSize;
            private String size;
            private String clientUrl;
            private int gp;
            /**
             * md5 and fileMd5 are filled from separate keys. Neither falls back to the other, so a
             * reply that sends only one leaves the other null.
             */
            private String md5;
            private int bindPack;
            private String package_type;
            private String google_play;
            private String version_name;
            /**
             * The only boolean here: an absent key reads as false. Its getter is named
             * isIs_today_pack, which has no effect on Gson.
             */
            private boolean is_today_pack;
            private int web_download_amount;
            private String package_name;
            private String category;
            /**
             * update_time and updateTime are two distinct String keys, as are google_play and
             * googleplay. Each is read only from its exact key.
             */
            private String update_time;
            /**
             * package_id is an int and package_name a String. They come from separate keys, and
             * nothing here ties one to the other.
             */
            private int package_id;
            private String title;
            private String description;
            private String subscript;
            /**
             * style, styleType, detailStyle and updateTimeType are independent ints. This class
             * gives no meaning to their values, which default to 0.
             */
            private int style;
            private int minSystemVersion;
            private String type;
            private String big_screenshots;
            private String stype;
            private String screenshots;
            private int hadRated;
            /**
             * download_amount is a String, while web_download_amount and download_total are ints.
             * A JSON number sent for a String field is kept as its text, so 1200 becomes "1200".
             */
            private String download_amount;
            private int categoryStatus;
            /**
             * The hyphen in "data-source" can't appear in a Java name, so the annotation maps that
             * key onto datasource. Without it, Gson would look for a "datasource" key instead and
             * the field would stay null.
             */
            @SerializedName("data-source")
            private String datasource;
            private String apkDownloadUrl;
            private int rate_num;
            private String seoStart;
            private String fileMd5;
            private int isGp;
            private String updateTime;
            private String isDiscolor;
            private int todayDownload;
            private String aWordDetail;
            private int updateTimeType;
            private String download_address;
            private String url_tag;
            /**
             * Same mapping for "web_data-source". Both annotations have to keep matching the
             * reply's exact key spelling.
             */
            @SerializedName("web_data-source")
            private String web_datasource;
            /**
             * version_code is an int and version_name a String, read from separate keys; neither
             * is computed from the other.
             */
            private int version_code;
            private String shareUrl;
            /**
             * Both lists stay null when their key is absent and are empty when the JSON array is
             * empty. A caller can't treat null and empty alike without a check.
             */
            private List<LevelBean> level;
            private List<TagsBean> tags;
            private String app_type;
            /**
             * Double fields accept whole and fractional JSON numbers alike, so 4 and 4.5 both
             * parse. The same holds for free_traffic and rate_score.
             */
            private double bidding;
            private int buyStatus;
            private String changelog;
            private int detailStyle;
            private String download_description;
            private int download_total;
            private String f;
            private String firstReleaseBackgroundColor;
            private int firstReleaseCommentStatus;
            private String firstReleaseDownloadDesc;
            /**
             * free_traffic is a double while is_free_traffic is an int; both come straight from
             * their own keys.
             */
            private double free_traffic;
            private String googleplay;
            private String icon;
            private int pack_type;
            private int publishId;
            private double rate_score;
            private String requirements;
            private String seoAppName;
            private String seoEnd;
            private String seoOriginAppName;
            private int styleType;


            /**
             * The accessors follow no particular order and carry no logic. Each getter returns the
             * stored field, and each setter overwrites it without validation.
             */
            public int getIsGp() {
                return isGp;
            }

            public void setIsGp(int isGp) {
                this.isGp = isGp;
            }

            public String getApp_type() {
                return app_type;
            }

            public void setApp_type(String app_type) {
                this.app_type = app_type;
            }

            public double getBidding() {
                return bidding;
            }

            public void setBidding(double bidding) {
                this.bidding = bidding;
            }

            public String getBig_icon() {
                return big_icon;
            }

            public void setBig_icon(String big_icon) {
                this.big_icon = big_icon;
            }

            public int getPackage_id() {
                return package_id;
            }

            public void setPackage_id(int package_id) {
                this.package_id = package_id;
            }

            public int getBindPack() {
                return bindPack;
            }

            public void setBindPack(int bindPack) {
                this.bindPack = bindPack;
            }

            public String getPackage_type() {
                return package_type;
            }

            public void setPackage_type(String package_type) {
                this.package_type = package_type;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getStyleType() {
                return styleType;
            }

            public void setStyleType(int styleType) {
                this.styleType = styleType;
            }

            public String getDownload_amount() {
                return download_amount;
            }

            public void setDownload_amount(String download_amount) {
                this.download_amount = download_amount;
            }

            public String getBig_screenshots() {
                return big_screenshots;
            }

            public void setBig_screenshots(String big_screenshots) {
                this.big_screenshots = big_screenshots;
            }

            public String getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(String is_hot) {
                this.is_hot = is_hot;
            }

            public int getRate_num() {
                return rate_num;
            }

            public void setRate_num(int rate_num) {
                this.rate_num = rate_num;
            }

            /**
             * Exposes the "data-source" value under its Java name; the getter's name plays no part
             * in parsing.
             */
            public String getDatasource() {
                return datasource;
            }

            public void setDatasource(String datasource) {
                this.datasource = datasource;
            }

            public int getUpdateTimeType() {
                return updateTimeType;
            }

            public void setUpdateTimeType(int updateTimeType) {
                this.updateTimeType = updateTimeType;
            }

            public int getMinSystemVersion() {
                return minSystemVersion;
            }

            public void setMinSystemVersion(int minSystemVersion) {
                this.minSystemVersion = minSystemVersion;
            }

            public String getIsDiscolor() {
                return isDiscolor;
            }

            public void setIsDiscolor(String isDiscolor) {
                this.isDiscolor = isDiscolor;
            }

            public double getFree_traffic() {
                return free_traffic;
            }

            public void setFree_traffic(double free_traffic) {
                this.free_traffic = free_traffic;
            }

            public String getSubscript() {
                return subscript;
            }

            public void setSubscript(String subscript) {
                this.subscript = subscript;
            }

            public String getClientUrl() {
                return clientUrl;
            }

            public void setClientUrl(String clientUrl) {
                this.clientUrl = clientUrl;
            }

            public String getFirstReleaseBackgroundColor() {
                return firstReleaseBackgroundColor;
            }

            public void setFirstReleaseBackgroundColor(String firstReleaseBackgroundColor) {
                this.firstReleaseBackgroundColor = firstReleaseBackgroundColor;
            }

            public String getStype() {
                return stype;
            }

            public void setStype(String stype) {
                this.stype = stype;
            }

            public int getVersion_code() {
                return version_code;
            }

            public void setVersion_code(int version_code) {
                this.version_code = version_code;
            }

            public String getDownload_description() {
                return download_description;
            }

            public void setDownload_description(String download_description) {
                this.download_description = download_description;
            }

            public String getWeb_datasource() {
                return web_datasource;
            }

            public void setWeb_datasource(String web_datasource) {
                this.web_datasource = web_datasource;
            }

            public String getChangelog() {
                return changelog;
            }

            public void setChangelog(String changelog) {
                this.changelog = changelog;
            }

            public int getDownload_total() {
                return download_total;
            }

            public void setDownload_total(int download_total) {
                this.download_total = download_total;
            }

            public String getUrl_tag() {
                return url_tag;
            }

            public void setUrl_tag(String url_tag) {
                this.url_tag = url_tag;
            }

            public String getSeoStart() {
                return seoStart;
            }

            public void setSeoStart(String seoStart) {
                this.seoStart = seoStart;
            }

            public String getFirstReleaseDownloadDesc() {
                return firstReleaseDownloadDesc;
            }

            public void setFirstReleaseDownloadDesc(String firstReleaseDownloadDesc) {
                this.firstReleaseDownloadDesc = firstReleaseDownloadDesc;
            }

            public String getSeoAppName() {
                return seoAppName;
            }

            public void setSeoAppName(String seoAppName) {
                this.seoAppName = seoAppName;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            /**
             * Returns the raw int from the reply; 0 means either an explicit 0 or a missing key.
             */
            public int getFileSize() {
                return fileSize;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public int getTodayDownload() {
                return todayDownload;
            }

            public void setTodayDownload(int todayDownload) {
                this.todayDownload = todayDownload;
            }

            public String getSeoOriginAppName() {
                return seoOriginAppName;
            }

            public void setSeoOriginAppName(String seoOriginAppName) {
                this.seoOriginAppName = seoOriginAppName;
            }

            public int getHadRated() {
                return hadRated;
            }

            public void setHadRated(int hadRated) {
                this.hadRated = hadRated;
            }

            public int getFirstReleaseCommentStatus() {
                return firstReleaseCommentStatus;
            }

            public void setFirstReleaseCommentStatus(int firstReleaseCommentStatus) {
                this.firstReleaseCommentStatus = firstReleaseCommentStatus;
            }

            public int getCategoryStatus() {
                return categoryStatus;
            }

            public void setCategoryStatus(int categoryStatus) {
                this.categoryStatus = categoryStatus;
            }

            public int getBuyStatus() {
                return buyStatus;
            }

            public void setBuyStatus(int buyStatus) {
                this.buyStatus = buyStatus;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public int getStyle() {
                return style;
            }

            public void setStyle(int style) {
                this.style = style;
            }

            public String getSeoEnd() {
                return seoEnd;
            }

            public void setSeoEnd(String seoEnd) {
                this.seoEnd = seoEnd;
            }

            public int getDetailStyle() {
                return detailStyle;
            }

            public void setDetailStyle(int detailStyle) {
                this.detailStyle = detailStyle;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getScreenshots() {
                return screenshots;
            }

            public void setScreenshots(String screenshots) {
                this.screenshots = screenshots;
            }

            public int getPublishId() {
                return publishId;
            }

            public void setPublishId(int publishId) {
                this.publishId = publishId;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public String getCategory_url_tag() {
                return category_url_tag;
            }

            public void setCategory_url_tag(String category_url_tag) {
                this.category_url_tag = category_url_tag;
            }

            public int getIs_free_traffic() {
                return is_free_traffic;
            }

            public void setIs_free_traffic(int is_free_traffic) {
                this.is_free_traffic = is_free_traffic;
            }

            public String getTraffic_ratio() {
                return traffic_ratio;
            }

            public void setTraffic_ratio(String traffic_ratio) {
                this.traffic_ratio = traffic_ratio;
            }

            public String getGpUrl355() {
                return gpUrl355;
            }

            public void setGpUrl355(String gpUrl355) {
                this.gpUrl355 = gpUrl355;
            }

            public String getApkDownloadUrl() {
                return apkDownloadUrl;
            }

            public void setApkDownloadUrl(String apkDownloadUrl) {
                this.apkDownloadUrl = apkDownloadUrl;
            }

            public String getGoogleplay() {
                return googleplay;
            }

            public void setGoogleplay(String googleplay) {
                this.googleplay = googleplay;
            }

            public String getRequirements() {
                return requirements;
            }

            public void setRequirements(String requirements) {
                this.requirements = requirements;
            }

            public String getF() {
                return f;
            }

            public void setF(String f) {
                this.f = f;
            }

            public String getDownload_address() {
                return download_address;
            }

            public void setDownload_address(String download_address) {
                this.download_address = download_address;
            }

            public int getGp() {
                return gp;
            }

            public void setGp(int gp) {
                this.gp = gp;
            }


            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getFileMd5() {
                return fileMd5;
            }

            public void setFileMd5(String fileMd5) {
                this.fileMd5 = fileMd5;
            }


            public double getRate_score() {
                return rate_score;
            }

            public void setRate_score(double rate_score) {
                this.rate_score = rate_score;
            }

            public int getWeb_download_amount() {
                return web_download_amount;
            }

            public void setWeb_download_amount(int web_download_amount) {
                this.web_download_amount = web_download_amount;
            }

            /**
             * Distinct from getGoogleplay. Each returns its own field, so both may hold values or
             * either may be null.
             */
            public String getGoogle_play() {
                return google_play;
            }

            public void setGoogle_play(String google_play) {
                this.google_play = google_play;
            }

            /**
             * The field aWordDetail gets the getter getAWordDetail with its first letter
             * capitalised. Gson still keys on the field name aWordDetail.
             */
            public String getAWordDetail() {
                return aWordDetail;
            }

            public void setAWordDetail(String aWordDetail) {
                this.aWordDetail = aWordDetail;
            }

            public int getPack_type() {
                return pack_type;
            }

            public void setPack_type(int pack_type) {
                this.pack_type = pack_type;
            }

            public String getVersion_name() {
                return version_name;
            }

            public void setVersion_name(String version_name) {
                this.version_name = version_name;
            }

            /**
             * This boolean getter puts the is prefix on top of the field's own is_ prefix.
             */
            public boolean isIs_today_pack() {
                return is_today_pack;
            }

            public void setIs_today_pack(boolean is_today_pack) {
                this.is_today_pack = is_today_pack;
            }

            public String getPackage_name() {
                return package_name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            /**
             * Returns only md5; it does not fall back to fileMd5 when md5 is null.
             */
            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            /**
             * Returns the stored list itself, not a copy, so changes a caller makes to it show up
             * in this bean.
             */
            public List<LevelBean> getLevel() {
                return level;
            }

            /**
             * Stores the caller's list reference, so later changes the caller makes to that list
             * are seen here too.
             */
            public void setLevel(List<LevelBean> level) {
                this.level = level;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            /**
             * One entry of the "tags" array, with id, tag and color read from those keys. A
             * missing key leaves null or 0.
             */
            public static class TagsBean {
                private String color;
                private int id;
                private String tag;

                /**
                 * The TagsBean accessors, like all others here, only read or write their field.
                 */
                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }
            }

            /**
             * One entry of the "level" array. level and times are both ints and default to 0 when
             * absent.
             */
            public static class LevelBean {
                private int level;
                private int times;

                public int getLevel() {
                    return level;
                }

                /**
                 * Sets the int field inside LevelBean, not AppBean's list of the same name.
                 */
                public void setLevel(int level) {
                    this.level = level;
                }

                /**
                 * Returns the times value of this one level entry, or 0 if the key was absent.
                 */
                public int getTimes() {
                    return times;
                }

                public void setTimes(int times) {
                    this.times = times;
                }
            }

        }

    }
}
