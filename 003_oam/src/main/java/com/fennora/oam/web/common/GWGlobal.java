/*
 * Collects helpers shared by the web admin: the XML envelope of every response, the host's IP and
 * MAC address, a timestamp, fixed filesystem paths and the log export configuration. getXMLHeader
 * opens the wbm root with fixed platform fields plus the request's language and user role, and
 * getXMLFooter closes it; processRequest places subsystem elements between the two. Path getters
 * choose Linux paths when os.name was "Linux" at class load and an empty string otherwise. A
 * static initializer loads logsConfig from an XML file with JAXB.
 */
package com.fennora.oam.web.common;

import com.fennora.ngs.service.DBUtils;
import com.fennora.oam.web.swmonitor.SWMonitor;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

/**
 * Utilitiy class with GW related common functions
 */
public final class GWGlobal
{
  private static Logger               iLOG               = Logger.getLogger(GWGlobal.class);
  /**
   * Read once at class load; only an exact match with "Linux" selects the Linux paths used below.
   */
  private static final boolean        IS_LINUX           = System.getProperty("os.name").equals("Linux");
  private static final String         WEBAPP_NAME        = "webservice";
  private static final String         LINUX_INST_PATH    = "/opt/webservice/";
  private static final String         LINUX_CONFIG_PATH  = "/var/opt/webservice/";
  private static final String         LINUX_LOG_PATH     = "/var/log/";
  private static final String         LINUX_OLDDISK_LOG_PATH  = "/var/olddisk/log/";
  private static final String         LINUX_NEWDISK_LOG_PATH  = "/var/newdisk/log/";
  private static final String         LINUX_SW_REPO_PATH = "/var/opt/Assistant/data/SWS/os4k_platform/";
  private static final String         LINUX_HOTFIX_PATH = "/var/opt/Assistant/data/SWS/os4k_platform_hotfix/";
  private static final String         WINDOWS_PATH       = "";
  private static final String         LOGS_CONFIG_FILE = "/opt/webservice/install/logs-export-config.xml";


  public static final String          DEFAULT_LANGUAGE   = "en";
  /**
   * Languages accepted in the header; any other requested value is replaced by DEFAULT_LANGUAGE.
   */
  public static final HashSet<String> LANGUAGES_HASHSET  = new HashSet<String>();
  static
  {
    LANGUAGES_HASHSET.add(DEFAULT_LANGUAGE);
    LANGUAGES_HASHSET.add("de");
    
  }

  // log export configuration, read from LOGS_CONFIG_FILE
  public static LogPaths             logsConfig        = null;

    /**
     * Runs once at class load. A missing or unreadable file, or any other exception, is logged and
     * leaves logsConfig null. If unmarshalling succeeds but sorting fails, logsConfig is set but
     * keeps the file order. Sorting uses the natural order of the entries.
     */
    static
    {
        try
        {
            JAXBContext jc = JAXBContext.newInstance(LogPaths.class);
            Unmarshaller u = jc.createUnmarshaller();
            logsConfig = (LogPaths) u.unmarshal(new File(LOGS_CONFIG_FILE));
            Collections.sort(logsConfig.getLogPath());
            if (iLOG.isInfoEnabled())
            {
                iLOG.info("GWGlobal()  : read log configuration");
            }
        }
        catch (Exception e)
        {
            iLOG.error("error load XML file : " + LOGS_CONFIG_FILE, e);
        }
    }

    /**hide constructor
     * 
     */
    private GWGlobal()
    {
        
    }
    
  /**
   * must be called in each beginning of XML text part
   * 
   * @param req
   *            AdminMessage
   * @param xslFileName
   *            name of XSL
   * @return String with XML Header
   */
  public static String getXMLHeader(AdminMessage req, String xslFileName)
  {
   	String head = "<?xml version=\"1.0\"?>\n";

   	// append XML stylesheet information if provided
   	if (xslFileName != null && xslFileName.length() > 0)
   	{
      // Added only for a non-empty name, which is escaped so a quote in it cannot end the href
      // attribute early.
      head += "<?xml-stylesheet type=\"text/xsl\" href=\"" + escapeAttribute(xslFileName) + "\" ?>\n";
   	}
   	
    head += "<wbm>\n";

    head += "<version>"   + SWMonitor.getSWVersion() + "</version>\n";
    head += "<variant>OS4K</variant>\n";
	head += "<OperMode>4040</OperMode>\n";
	head += "<SubOperMode>4040</SubOperMode>\n";
    head += "<FuncType>0</FuncType>\n";
    head += "<Hipath>4000</Hipath>\n";
    // parameter 160: language
    String lan = req.getStringParameter(160);
    if( (lan == null) || lan.isEmpty() || !LANGUAGES_HASHSET.contains(lan) )
    {
       lan = DEFAULT_LANGUAGE;    
    }
    head += "<language>" + lan + "</language>\n";
    head += "<branding>Siemens</branding>\n";
    head += "<country>49</country>\n";
    // Looked up again for every header.
    head += "<GWIPAddress>" + getIPAddress() + "</GWIPAddress>\n";
	// determine role of logged-in user (parameter 161)
	long userRole = req.getLongParameter(161);
	
    head += "<UserRole>" + Long.toString(userRole) + "</UserRole>\n";
    head += "<WBMOperMode>GW</WBMOperMode>\n";
	
	return head;
  }

  /**
   * Example: a"b&c becomes a&quot;b&amp;c; all other characters pass through unchanged.
   */
  private static String escapeAttribute(String value)
  {
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default:   sb.append(c);        break;
      }
    }
    return sb.toString();
  }

  /**
   * must be called in the end of any XML text part
   * 
   * @return string with XML footer
   */
  public static String getXMLFooter(AdminMessage req)
  {
    // req is not used; the footer only closes the wbm root.
    String tail = "</wbm>\n";
    return tail;
  }

  /**
   * @return IP address of this host
   */
  public static String getIPAddress()
  {
    // Kept only when a lookup throws. On Linux the address comes from the customer-lan.ip-address
    // property, and elsewhere from the local host.
    String ipAddress = "127.0.0.1";
    try
    {
        if (isLinux())
        {
            ipAddress = DBUtils.getProperty("customer-lan.ip-address");
            if (iLOG.isInfoEnabled())
            {
                iLOG.info("getIPAddress() " + ipAddress);
            }
        }
        else
        {
            InetAddress addr = InetAddress.getLocalHost();
            ipAddress = addr.getHostAddress();
        }
    }
    catch(Exception e)
    {
      iLOG.fatal("getIPAddress()", e);
    }

    return ipAddress;
  }

  /**
   * @return macId as it should appear in XML
   */
  public static String getMACAddress()
  {
    // Resolves the getIPAddress result to its network interface and prints each MAC byte as two
    // lowercase hex digits joined by dots, e.g. bytes 0x00, 0x1A, 0xAB give "00.1a.ab". Any
    // failure is logged and the empty string is returned.
    String retVal = "";
    
    try
    {
      InetAddress address  = InetAddress.getByName(getIPAddress());
      NetworkInterface ni = NetworkInterface.getByInetAddress(address);
      
      if(ni != null)
      {
    	  byte[] mac = ni.getHardwareAddress();
    	  
    	  if(mac != null)
    	  {
	          for (int i = 0; i < mac.length; i++)
	          {
	              retVal += String.format("%02x%s", mac[i], (i < mac.length - 1) ? "." : "");     
	          }
    	  }
    	  else
    	  {
    		  iLOG.fatal("no MAC address found for network interface " + ni.getName());
    	  }
      }
      else
      {
    	  iLOG.fatal("no network interface found for IP address " + address.toString());
      }
    }
    catch(Exception e)
    {
      iLOG.fatal("getMACAddress()", e);
    }
    
    return retVal;
  }

  /**
   * @return current Date for XML
   */
  public static String getDateAndTime()
  {
    String retVal = "";
    
    // Get the current date-time.
    Calendar c = Calendar.getInstance();
    
    // Month, day and four-digit year, then 24-hour time, with two-digit fields zero-padded, in the
    // default time zone.
    retVal += String.format("%1$tm/%1$td/%1$tY %1$tH:%1$tM:%1$tS", c);
    
    return retVal;
  }
  
  // PEN in the form LTG-LTU-EBT
  public static String getPEN()
  {
    String retVal = "";
    
    int iLTG = 1;
    int iLTU = 0;
    int iEBT = 0;
    
    // Always yields "1-0-0", because all three parts are fixed.
    retVal = iLTG + "-" + iLTU + "-" + iEBT;
    
    return retVal;
  }
  
  public static String getInstPath()
  {
    // Off Linux each path getter returns an empty string, so a file name appended to it resolves
    // against the working directory.
    String     retVal = WINDOWS_PATH;

    if (isLinux())
    {
      retVal = LINUX_INST_PATH;
    }
    
    return retVal;
  }
  
  public static String getConfigPath()
  {
    String     retVal = WINDOWS_PATH;

    if (isLinux())
    {
      retVal = LINUX_CONFIG_PATH;
    }
    
    return retVal;
  }
  
  public static String getLogPath()
  {
    String     retVal = WINDOWS_PATH;

    if (isLinux())
    {
      retVal = LINUX_LOG_PATH;
    }
    
    return retVal;
  }
  
    public static String getLogPathOlddisk()
    {
        String retVal = WINDOWS_PATH;

        if (isLinux())
        {
            retVal = LINUX_OLDDISK_LOG_PATH;
        }

        return retVal;
    }
    
    public static String getLogPathNewdisk()
    {
        String retVal = WINDOWS_PATH;

        if (isLinux())
        {
            retVal = LINUX_NEWDISK_LOG_PATH;
        }

        return retVal;
    }

  public static String getWebAppName()
  {
    return WEBAPP_NAME;
  }
  
  public static String getSWRepoPath()
  {
    String     retVal = WINDOWS_PATH;

    if (isLinux())
    {
      retVal = LINUX_SW_REPO_PATH;
    }
    
    return retVal;
  }


  public static String getHotfixPath()
  {
    String     retVal = WINDOWS_PATH;

    if (isLinux())
    {
      retVal = LINUX_HOTFIX_PATH;
    }
    
    return retVal;
  }
  
  public static String[] getBackupFiles()
  {
    // Unlike the path getters, this ignores isLinux and always returns the Linux config path,
    // building a new array on each call.
    String[] retVal = 
      {
        LINUX_CONFIG_PATH + "ngsdb-backup.zip"
      };
    
    return retVal;
  }
  
  
  public static boolean isLinux()
  {
    return IS_LINUX;
  }
}
