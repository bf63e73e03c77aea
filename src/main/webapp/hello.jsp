<%@ taglib prefix="ww" uri="webwork" %>
<html>
<body>
<p>Request: <%= request.getAttribute("greeting") %></p>
<p>Model: <ww:property value="greeting"/></p>
</body>
</html>
