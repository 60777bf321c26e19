/*
 * Wraps a BaseResponse payload whose nested PdfUrlData holds a single PdfUrl string, null until
 * set.
 */
package com.soltedex.reader.module.tabmodule.draft.response;

import com.soltedex.reader.module.common.model.BaseResponse;

public class AuthorContractResponse extends BaseResponse {

	private PdfUrlData data;

	public PdfUrlData getData() {
		return data;
	}

	public void setData(PdfUrlData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so it needs an enclosing response instance to be created.
	 */
	public class PdfUrlData {
		private String PdfUrl;

		public String getPdfUrl() {
			return PdfUrl;
		}

		public void setPdfUrl(String pdfUrl) {
			PdfUrl = pdfUrl;
		}
	}
}
