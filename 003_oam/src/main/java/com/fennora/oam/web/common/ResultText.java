/*
 * Builds XML result-text elements for a numeric result id by looking up resource bundle text in
 * each listed language. The id becomes an uppercase hex key, and the generic error key is used
 * when the id has no entry.
 */
package com.fennora.oam.web.common;

import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public final class ResultText {

	private ResultText() {
		// nothing to be done
	}
	
	private static Logger iLOG = Logger.getLogger(ResultText.class);
	
	/**
	 * Constants
	 */
	public static final int NO_SUSY_NoResultText = 0;
	public static final int NO_SUSY_GenericError = 1;
	
	public static final int SWCONF_InvalidImage = 0x001F0001;
	public static final int SWCONF_InvalidBackupSet = 0x001F0002;
	
	private static final String TAG_RESULT_TEXT = "admResultText";
	
	/**
	 * The first column is appended to the element name and the second names the bundle locale, so
	 * the loop emits admResultText and admResultTextEn, both in English, and admResultTextDe.
	 */
	private static final String[][] LANGUAGES = {
	    {"", "en"},
	    {"En", "en"},
	    {"De", "de"}
	};
	
	private static final String DICTIONARY_PATH = "resultText";
	
	public static String getXMLResultText(final long resultTextID) {
		String res = "";
		String value = "";
		
		if (resultTextID == 0) {
			Element elem = new Element(TAG_RESULT_TEXT);
	        elem.setText("");	            
	        res += new XMLOutputter().outputString(elem) + "\n";
		} else {
			
			for (int i = 0; i < LANGUAGES.length; i++) {
				try {		
					ResourceBundle dic = ResourceBundle.getBundle(DICTIONARY_PATH, new Locale(LANGUAGES[i][1]));
					
			        // For example SWCONF_InvalidImage, 0x001F0001, becomes key 1F0001, and the key
			        // for NO_SUSY_GenericError is 1.
			        String key = Long.toHexString(resultTextID).toUpperCase();
			        
			        try {
			        	value = dic.getString(key);
			        } catch (Exception e) {
						iLOG.fatal("getXMLResultText(); language : " + LANGUAGES[i][1] , e);
						// fall back to the generic error text
						key = Long.toHexString(NO_SUSY_GenericError).toUpperCase();
						value = dic.getString(key);
			        }
				} catch (Exception e) {
					iLOG.fatal("getXMLResultText()", e);
				}
				
		        // value keeps its text from the previous pass, so if both lookups fail this
		        // element repeats the prior language's text, or empty text on the first pass.
		        Element elem = new Element(TAG_RESULT_TEXT + LANGUAGES[i][0]);
		        elem.setText(value);
		        XMLOutputter outputter = new XMLOutputter();
		        // With US-ASCII as the output encoding, characters outside ASCII are written as
		        // character references.
		        outputter.setFormat(Format.getRawFormat().setEncoding("US-ASCII"));
		            
		        res += outputter.outputString(elem) + "\n";
			}
			
		}
		
		return res;
	}
	
}
