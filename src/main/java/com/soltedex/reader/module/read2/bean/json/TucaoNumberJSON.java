/*
 * Parsed response counting reader comments per paragraph: data lists chapters, each with
 * ParagraphTucao entries giving the paragraph id, the comment count and the paragraph position.
 */
package com.soltedex.reader.module.read2.bean.json;

import com.soltedex.reader.module.common.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class TucaoNumberJSON extends BaseResponse {
	public ArrayList<ChapterTucao> data;

	public static boolean isValid(TucaoNumberJSON tucaoNumberJSON) {
		// Valid only if the response exists, its code is OK and data holds at least one chapter;
		// callers check this before reading data.
		return tucaoNumberJSON != null
				&& tucaoNumberJSON.isCodeOk()
				&& tucaoNumberJSON.data != null
				&& !tucaoNumberJSON.data.isEmpty();
	}

	/*
	 * 一个章节中有多条吐槽
	 */

	public class ChapterTucao implements Serializable {
		public String chapterId;
		public ArrayList<ParagraphTucao> plist;

		/*
		 * 某一个段落有多少条吐槽
		 */
		public class ParagraphTucao implements Serializable {
			public int pid;
			public int num;
			public int paragraphPosition;

			public String getSpitslotText() {
				// For example, num 3 gives "3条吐槽".
				return num + "条吐槽";
			}

			@Override
			public String toString() {
				return "ParagraphTucao{" +
						"pid=" + pid +
						", num=" + num +
						", paragraphPosition=" + paragraphPosition +
						'}';
			}
		}
	}
}
