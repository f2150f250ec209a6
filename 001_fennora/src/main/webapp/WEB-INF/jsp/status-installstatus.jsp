<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<html>
<head><title><spring:message code="statusmenu.AssistantInstallation.label"/></title></head>
<body>
<%@ include file="status-header.jspf" %>
<div id="content">
<h2><spring:message code="statusmenu.AssistantInstallation.label"/></h2>
<pre id="logview" data-position="${logview.filePosition}"><c:out value="${logview.logText}"/></pre>
</div>
</body>
</html>
