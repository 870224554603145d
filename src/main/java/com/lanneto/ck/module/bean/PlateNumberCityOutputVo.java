/*
 * Plate-number city response: a session id, a banner path, CarCodeCityItem entries for
 * sendInfoCity and PickerItem entries for insuranceCity. Both item types come from the wheel-view
 * widget's Model package, so this bean depends on that UI package.
 */
package com.lanneto.ck.module.bean;

import com.lanneto.ck.widget.wheelview.Model.CarCodeCityItem;
import com.lanneto.ck.widget.wheelview.Model.PickerItem;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable without a serialVersionUID, so the computed default id applies. The
 * elements of both lists must also be serializable, or serializing an instance fails.
 */
public class PlateNumberCityOutputVo extends MessageResultVo implements Serializable {
    private String strSessionId;
    private String bannerPath;
    private List<CarCodeCityItem>  sendInfoCity;
    private List<PickerItem> insuranceCity;

    public String getBannerPath() {
        return bannerPath;
    }

    public List<CarCodeCityItem> getSendInfoCity() {
        return sendInfoCity;
    }

    public void setSendInfoCity(List<CarCodeCityItem> sendInfoCity) {
        this.sendInfoCity = sendInfoCity;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public List<PickerItem> getInsuranceCity() {
        return insuranceCity;
    }

    public void setInsuranceCity(List<PickerItem> insuranceCity) {
        this.insuranceCity = insuranceCity;
    }

    public String getStrSessionId() {
        return strSessionId;
    }

    public void setStrSessionId(String strSessionId) {
        this.strSessionId = strSessionId;
    }
}
