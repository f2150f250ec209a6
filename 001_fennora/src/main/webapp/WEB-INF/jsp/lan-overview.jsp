<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<html>
<head><title><spring:message code="status.menu.lanOverview"/></title></head>
<body>
<%@ include file="status-header.jspf" %>
<div id="content">
${lan_status}
</div>
</body>
</html>
