/*
 * Gives AdminComponent do-nothing defaults and, in a static dispatcher, builds the complete
 * response for one admin request. processRequest resolves the subsystem named in the message and
 * loads its component class by reflection. It routes the request type to the matching handler and
 * wraps the handler's text and a status block in an element named after the subsystem, between the
 * GWGlobal header and footer. Further subsystems listed in the message are then answered with get
 * requests only, each on a trimmed message. For set page requests the XML is replaced by a small
 * HTML page.
 */
package com.fennora.oam.web.common;

import com.fennora.oam.web.RequestType;
import com.fennora.oam.web.susy.SubSystem;
import com.fennora.oam.web.susy.Susy;
import com.fennora.oam.web.tools.Field;
import com.fennora.oam.web.tools.ParameterId;
import com.fennora.oam.web.tools.XMLUtil;

import org.apache.log4j.Logger;

/**
 * A collecting class that provides
 * <b>empty</b> implementation of the <code>AdminComponent</code> interface.
 */
public class AdminComponentAdapter implements AdminComponent
{
      /**
       * log4j 
       */
      private static Logger iLOG = Logger.getLogger(AdminComponentAdapter.class);
      
      
      /**
       * Each default returns null, which processRequest treats as no content, so a subclass
       * overrides only the request kinds it serves.
       */
      @Override
      public String processActionRequest(AdminMessage req)
      {
        return null;
      }
      
      @Override
      public String processDeleteRequest(AdminMessage req)
      {
        return null;
      }
      
      @Override
      public String processFileRequest(AdminMessage req)
      {
        return null;
      }
      
      @Override
      public String processGetRequest(AdminMessage req)
      {
        return null;
      }
      
      @Override
      public String processSetRequest(AdminMessage req)
      {
        return null;
      }
      
      public static String processRequest(AdminMessage req, RequestType requestType)
      {
        AdminComponent component = null;
        // parameter 17: subsystem id
        int susyId = (int)req.getLongParameter(17);
        Susy susy = SubSystem.getSubSystem(susyId);
        String response = null;
        
        // if we received a file request, but the subsystem did not provide a component, we take
        // our own default subsystem to make sure file handling will work
        switch (requestType)
        {
        case SET_FILE_PAGE_REQUEST:
          // Only file page uploads get this fallback: a failed lookup and id 0 both switch to
          // subsystem 31.
          if (susy == null || susy.getId() == 0)
          {
            iLOG.warn("Component not provided - file handling will probably not work");
            susyId = 31;
            susy = SubSystem.getSubSystem(susyId);
          }
          break;
        
        default:
          break;
        }
        
        
        // build XML head
        switch (requestType)
        {
        // Page requests add the XSL named in parameter 20 to the header. Applet requests and
        // GET_FILE_PAGE_REQUEST, which is not listed here, get a header without a stylesheet line.
        case SET_FILE_PAGE_REQUEST:
        case ACTION_PAGE_REQUEST:
        case GET_PAGE_REQUEST:
        case SET_PAGE_REQUEST:
        case DELETE_PAGE_REQUEST:
          // parameter 20: XSL file name
          response = GWGlobal.getXMLHeader(req, req.getStringParameter(20));
          break;
          
        default:
          response = GWGlobal.getXMLHeader(req, null);
          break;
        }
        
        // check if subsystem component available and process accordingly
        try
        {
          // A null susy throws NullPointerException here. Like a missing class or one that is not
          // an AdminComponent, this is caught below and leaves component null. The response then
          // has no subsystem element, only the header, any concatenated parts and the footer.
          Class<?> componentClass = Class.forName(susy.getClassName());
          if (componentClass != null)
          {
            // Requires an accessible no-argument constructor and creates a fresh component for
            // every request.
            component = (AdminComponent)componentClass.newInstance();
          }
        }
        catch (Exception e)
        {
          iLOG.warn("Unsupported component called: " + susyId +"\n Please check component class definition in SybSystem" );
        }
        
        // Set before dispatch, so the status block reports SYSTEM_ERROR unless the handler calls
        // setResult itself. With no component the status is never written into the response.
        req.setResult(AdminResult.SYSTEM_ERROR);
        
        if (component != null)
        {
          String retVal = null;
          
          switch (requestType)
          {
          case SET_FILE_PAGE_REQUEST:
          case GET_FILE_APPLET_REQUEST:
          case GET_FILE_PAGE_REQUEST:
          case SET_FILE_APPLET_REQUEST:
            retVal = component.processFileRequest(req);
            break;

          case ACTION_PAGE_REQUEST:
          case ACTION_APPLET_REQUEST:
            retVal = component.processActionRequest(req);
            break;

          case GET_PAGE_REQUEST:
          case GET_APPLET_REQUEST:
            retVal = component.processGetRequest(req);
            break;

          case SET_PAGE_REQUEST:
          case SET_APPLET_REQUEST:
            retVal = component.processSetRequest(req);
            break;

          case DELETE_PAGE_REQUEST:
          case DELETE_APPLET_REQUEST:
            retVal = component.processDeleteRequest(req);
            break;

          // Request types outside the ten listed leave retVal null, so the element holds only the
          // status block.
          default:
            iLOG.error("Unsupported request type: " + requestType);
            break;
          }
          
          // XML: start tag
          response += "<" + susy.getName() + ">\n";
          
          // XML: specific content
          if (retVal != null)
          {
            response += retVal;
          }
          
          // XML: status
          response += XMLUtil.getXMLStatusFromMessage(req);
          
          // XML: end tag
          response += "</" + susy.getName() + ">\n";
        }
        
        // handle concatenated messages (parameter 21: number of concatenated entries)
        int concat = (int)req.getLongParameter(21);
        Field field = null;
        AdminMessage concatMsg = null;
        String concatRetVal = null;
        Susy concatSusy = null;
        int susyParameterId = 2228224;
        int indexParameterId = 2228224;
        
        // Parameter 21 is in AdminMessage.SPECIAL_PARAMETERS, so when it is absent
        // getLongParameter returns 0 without a warning and the loop does not run. A count of 2
        // processes entries 1 and 2, looking up "oamEntry2" and "Index2" on the second pass.
        for (int i = 1; i <= concat; i++)
        {
          susyParameterId = ParameterId.getParameterId("oamEntry" + i);
          indexParameterId = ParameterId.getParameterId("Index" + i);
          
          // fill concatMsg with info from original msg
          concatMsg = new AdminMessage();
          field = req.getParameter(susyParameterId);
          concatSusy = SubSystem.getSubSystem((int)req.getLongParameter(susyParameterId));
          concatMsg.setParameter(susyParameterId, field);
          field = req.getParameter(indexParameterId);
          concatMsg.setParameter(indexParameterId, field);
          
          concatRetVal = processConcatMessage(concatMsg, concatSusy);
          
          // XML: start tag
          response += "<" + concatSusy.getName() + ">\n";
          
          // XML: append content if present
          if (concatRetVal != null)
          {
            response += concatRetVal;
          }
          
          // XML: status
          response += XMLUtil.getXMLStatusFromMessage(concatMsg);
          
          // XML: end tag
          response += "</" + concatSusy.getName()+ ">\n";
        }
        
        // XML: end of main message
        response += GWGlobal.getXMLFooter(req);
        
        // scriptlet for set pages
        if (requestType == RequestType.SET_PAGE_REQUEST)
        {
          response =    "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\"> ";
          response = response + "<HTML><BODY><SCRIPT LANGUAGE=\"JavaScript\">try {alert (\"Aktion erfolgreich durchgef\u00fchrt\");}";
          response = response + "catch (exception) {} </SCRIPT></BODY></HTML>";
        }
        
        return response;
      }
      
      /**
       * Loads the component as processRequest does but always calls processGetRequest. Returns an
       * empty string when the class cannot be loaded; otherwise it returns whatever the handler
       * gives, which may be null.
       */
      private static String processConcatMessage(AdminMessage msg, Susy susy)
      {
        AdminComponent component = null;
        String retVal = "";
        
        // instantiate the component class of the subsystem
        try
        {
          Class<?> componentClass = Class.forName(susy.getClassName());
          if (componentClass != null)
          {
            component = (AdminComponent)componentClass.newInstance();
          }
        }
        catch (Exception e)
        {
          iLOG.error("Unsupported component called: " + susy.getId());
        }
        
        // NOTE: only get requests are handled
        if (component != null)
        {
          retVal = component.processGetRequest(msg);
        }
        
        return retVal;
      }
}
