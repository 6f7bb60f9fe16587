package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.util.List;

public class BasicDataResultBean  extends BaseResultBean {
	
	@Expose
	private BasicData Data;

	/**
	 * @return the data
	 */
	public BasicData getData() {
		return Data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(BasicData data) {
		Data = data;
	}

	/**
	 * BasicData is an inner class, not a static one, so each instance is tied to an enclosing
	 * BasicDataResultBean. To create one directly you need an outer instance, as in bean.new
	 * BasicData().
	 */
	public class BasicData {
		
		@Expose
		private List<BasicDataHospitalBean> Hospitals;
		@Expose
		private List<BasicDataDistrictBean> Districts;
		@Expose
		private List<BasicDataDiseaseBean> Diseases;
		@Expose
		private List<BasicDataSystemEnumsBean> SystemEnums;
		

		/**
		 * @return the hospitals
		 */
		public List<BasicDataHospitalBean> getHospitals() {
			return Hospitals;
		}

		/**
		 * @param hospitals the hospitals to set
		 */
		public void setHospitals(List<BasicDataHospitalBean> hospitals) {
			Hospitals = hospitals;
		}

		/**
		 * @return the districts
		 */
		public List<BasicDataDistrictBean> getDistricts() {
			return Districts;
		}

		/**
		 * @param districts the districts to set
		 */
		public void setDistricts(List<BasicDataDistrictBean> districts) {
			Districts = districts;
		}

		/**
		 * @return the diseases
		 */
		public List<BasicDataDiseaseBean> getDiseases() {
			return Diseases;
		}

		/**
		 * @param diseases the diseases to set
		 */
		public void setDiseases(List<BasicDataDiseaseBean> diseases) {
			Diseases = diseases;
		}

		/**
		 * @return the systemEnums
		 */
		public List<BasicDataSystemEnumsBean> getSystemEnums() {
			return SystemEnums;
		}

		/**
		 * @param systemEnums the systemEnums to set
		 */
		public void setSystemEnums(List<BasicDataSystemEnumsBean> systemEnums) {
			SystemEnums = systemEnums;
		}
		
	}
}
