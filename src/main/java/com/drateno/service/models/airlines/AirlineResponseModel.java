package com.drateno.service.models.airlines;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class AirlineResponseModel {

    /**
     * Null until set. The setter stores the caller's list reference as given, without copying it.
     */
    private List<AirlineModel> airlines;

    /**
     * Wrapper whose payload is this model, added to whatever ResultExtendsModel already carries.
     */
    public static class Response extends ResultExtendsModel {

        private AirlineResponseModel result;

        /**
         * @return the result
         */
        public AirlineResponseModel getResult() {
            return result;
        }

        /**
         * @param result
         *            the result to set
         */
        public void setResult(AirlineResponseModel result) {
            this.result = result;
        }
    }

    /**
     * @return the airlines
     */
    public List<AirlineModel> getAirlines() {
        return airlines;
    }

    /**
     * @param airlines
     *            the airlines to set
     */
    public void setAirlines(List<AirlineModel> airlines) {
        this.airlines = airlines;
    }
}
