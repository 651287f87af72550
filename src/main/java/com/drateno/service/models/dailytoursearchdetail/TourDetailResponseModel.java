/*
 * Holds the detail of one tour: its text fields, two string-keyed maps, a list of TourPersonType
 * entries and a list of TourImageModel entries. The nested Response wraps one instance as its
 * result, on top of whatever ResultExtendsModel adds. Every accessor reads or stores its field
 * directly, so the lists and maps are shared with the caller rather than copied.
 */
package com.drateno.service.models.dailytoursearchdetail;

import com.drateno.service.models.dailytourpricedetail.TourPersonType;
import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TourDetailResponseModel implements Serializable {

    private static final long serialVersionUID = 5241294728508980619L;

    private String productKey;
    private String tourName;
    private String operatingInterval;
    private String tourDescription;
    /**
     * Each key maps to a single string, while extraInformation below lets one key carry several
     * strings.
     */
    private Map<String, String> informationByLang;
    /**
     * The getter returns this map and its arrays as stored, so changing an array element through
     * it also changes this model.
     */
    private Map<String, String[]> extraInformation;
    private List<TourPersonType> availablePersonTypes;
    /**
     * Elements are TourImageModel, whose coverImage flag is set per image; nothing here limits how
     * many entries have it set.
     */
    private List<TourImageModel> imageList;

    public List<TourPersonType> getAvailablePersonTypes() {
        return availablePersonTypes;
    }

    public Map<String, String[]> getExtraInformation() {
        return extraInformation;
    }

    public List<TourImageModel> getImageList() {
        return imageList;
    }

    public Map<String, String> getInformationByLang() {
        return informationByLang;
    }

    public String getOperatingInterval() {
        return operatingInterval;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getTourDescription() {
        return tourDescription;
    }

    public String getTourName() {
        return tourName;
    }

    public void setAvailablePersonTypes(List<TourPersonType> availablePersonTypes) {
        this.availablePersonTypes = availablePersonTypes;
    }

    public void setExtraInformation(Map<String, String[]> extraInformation) {
        this.extraInformation = extraInformation;
    }

    public void setImageList(List<TourImageModel> imageList) {
        this.imageList = imageList;
    }

    public void setInformationByLang(Map<String, String> informationByLang) {
        this.informationByLang = informationByLang;
    }

    public void setOperatingInterval(String operatingInterval) {
        this.operatingInterval = operatingInterval;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setTourDescription(String tourDescription) {
        this.tourDescription = tourDescription;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    /**
     * The result field is null until setResult is called.
     */
    public static class Response extends ResultExtendsModel {
        private TourDetailResponseModel result;

        public TourDetailResponseModel getResult() {
            return result;
        }

        public void setResult(TourDetailResponseModel result) {
            this.result = result;
        }
    }
}
